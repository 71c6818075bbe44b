/*
 * Hosts the casting business screen as a thin shell: each lifecycle callback, configuration
 * change, new intent and key event is passed on to a BusinessEntity built in onCreate. Create,
 * start, resume, pause, stop and destroy are also reported to the optional IPlayerActivityCallback
 * held by the Session singleton, each time after the BusinessEntity has handled them. Once
 * onDestroy has run, mBusiness is null, so any later forwarding method only logs and returns.
 */
package com.hpplay.sdk.sink.business;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.playercontrol.IPlayerActivityCallback;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.LeboDongleKeys;

public class BusinessActivityEntity extends BaseActivity {
    private static final String TAG = "BusinessActivityEntity";
    /**
     * Read from Session.getInstance() in onCreate; the other callbacks still check it and its
     * callback for null before notifying.
     */
    private Session mSession;
    /**
     * Non-null from onCreate until onDestroy; every forwarding method guards against null so calls
     * arriving after destruction are ignored.
     */
    private BusinessEntity mBusiness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and given the saved state first, so the session callback and updateScreenSize
        // below both run after the business layer exists.
        mBusiness = new BusinessEntity(getActivity());
        mBusiness.onCreate(savedInstanceState);
        mSession = Session.getInstance();
        // The callback is optional; without one the screen still runs, and the host is simply not
        // told about lifecycle changes.
        IPlayerActivityCallback activityCallback = mSession.mActivityCallback;
        if(activityCallback != null) {
            activityCallback.onCreate(getActivity());
        }
        // Runs last, so the root view passed in comes from the BusinessEntity as it stands after
        // its onCreate.
        updateScreenSize(mBusiness.getRootView());

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBusiness == null) {
            SinkLog.i(TAG, "onResume mBusiness is null");
            return;
        }
        mBusiness.onResume();
        if(mSession != null && mSession.mActivityCallback != null) {
            mSession.mActivityCallback.onResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBusiness == null) {
            SinkLog.i(TAG, "onPause mBusiness is null");
            return;
        }
        mBusiness.onPause();
        if(mSession != null && mSession.mActivityCallback != null) {
            mSession.mActivityCallback.onPause(getActivity());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (mBusiness == null) {
            SinkLog.i(TAG, "onPictureInPictureModeChanged mBusiness is null");
            return;
        }
        // Picture-in-picture, configuration and new-intent changes go only to the business layer;
        // the session callback is not told about them.
        mBusiness.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBusiness == null) {
            SinkLog.i(TAG, "onStart mBusiness is null");
            return;
        }
        mBusiness.onStart();
        if(mSession != null && mSession.mActivityCallback != null) {
            mSession.mActivityCallback.onStart(getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBusiness == null) {
            SinkLog.i(TAG, "onConfigurationChanged mBusiness is null");
            return;
        }
        mBusiness.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mBusiness == null) {
            SinkLog.i(TAG, "onNewIntent mBusiness is null");
            return;
        }
        mBusiness.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBusiness == null) {
            SinkLog.i(TAG, "onStop mBusiness is null");
            return;
        }
        mBusiness.onStop();
        if(mSession != null && mSession.mActivityCallback != null) {
            mSession.mActivityCallback.onStop(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBusiness == null) {
            SinkLog.i(TAG, "onDestroy mBusiness is null");
            return;
        }
        mBusiness.onDestroy();
        // Cleared before the session callback is notified, so getBusinessEntity returns null to
        // that callback and later lifecycle calls are ignored.
        mBusiness = null;
        if(mSession != null && mSession.mActivityCallback != null) {
            mSession.mActivityCallback.onDestroy(getActivity());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // key code 178 (TV input) is swallowed
        if (event.getKeyCode() == KeyEvent.KEYCODE_TV_INPUT) {
            // Returning true consumes the event, so neither the BusinessEntity nor the default
            // activity dispatch sees it.
            return true;
        }
        if (Feature.isLeBoDongleAM()) {
            // Only the key-up of L1 and R1 is handled and consumed here; their key-down events,
            // and every key when Feature.isLeBoDongleAM() is false, continue to the business layer
            // below.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1) {
                    SinkLog.i(TAG, "dispatchKeyEvent,lebo dongle button L1");
                    LeboDongleKeys.getInstance().onButtonL1();
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1) {
                    SinkLog.i(TAG, "dispatchKeyEvent,lebo dongle button R1");
                    LeboDongleKeys.getInstance().onButtonR1();
                    return true;
                }
            }
        }
        // Without a business layer the event goes straight to the default activity dispatch.
        if (mBusiness == null) {
            SinkLog.i(TAG, "dispatchKeyEvent mBusiness is null");
            return super.dispatchKeyEvent(event);
        }
        // The BusinessEntity sees the key first; only keys it does not consume fall through to the
        // default handling.
        if (mBusiness.dispatchKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Unlike the other callbacks, a missing business layer here is skipped without a log line.
        if (mBusiness != null) {
            mBusiness.onLowMemory();
        }
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public BusinessEntity getBusinessEntity() {
        return mBusiness;
    }
}
