/*
 * Shows one of several full-screen tip pages for the sink, picking which one from the intent's
 * "type" extra each time the page resumes. init clears the root FrameLayout and builds the
 * matching content: a harass prompt, a connected-user manager, a favorite-device prompt, a
 * cast-rejection view, a USB auth dialog, or an encryption-failure confirm dialog.
 * dispatchKeyEvent sends keys to whichever controller view is showing, and otherwise handles Back
 * itself for the rejection and encryption-failure pages. onStop releases the controllers so that
 * the next onResume can rebuild them, and onNewIntent swaps in the new intent so that rebuild
 * reads fresh extras.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.controller.ConnectUserController;
import com.hpplay.sdk.sink.business.controller.FavoriteDeviceController;
import com.hpplay.sdk.sink.business.controller.HarassController;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.business.dialog.ConfirmDialog;
import com.hpplay.sdk.sink.business.dialog.UsbAuthDialog;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.middleware.OutsideReverseControl;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

import java.net.URLDecoder;

/**
 * Extends BaseActivity but works through the host Activity returned by getActivity(); every view,
 * dialog, intent read and finish() call goes through that host, which onCreate must set before
 * onResume runs init.
 */
public class TipActivityEntity extends BaseActivity {
    private static final String TAG = "TipActivityEntity";
    /**
     * Values of the "type" intent extra; init finishes the page for any other value, including the
     * -1 default used when the extra is missing.
     */
    public static final int TYPE_HARASS = 1;
    public static final int TYPE_USER_MANAGER = 3;
    public static final int TYPE_CAST_REJECT = 4;
    public static final int TYPE_USB_DIALOG = 5;
    public static final int TYPE_EHID_ENCRYPT_FAIL = 6;
    public static final int TYPE_FAVORITE_DEVICE = 7;
    Activity mActivity;
    private FrameLayout rootView;
    private int mType = -1;
    private HarassController mHarassController;
    private ConnectUserController mUserController;
    private FavoriteDeviceController mFavoriteDeviceController;
    private UsbAuthDialog mUsbAuthDialog;
    CommonDialog mCommonDialog;
    /**
     * Time of the last Back press on the rejection page, used for the two-presses-within-2000 ms
     * exit rule.
     */
    private long mLastBackTime = 0;


    /**
     * Stops playback while the rejection page is up: reverse control is stopped only when a
     * Session exists, then the music player wrapper, then BusinessManager.stopPlayer(1).
     */
    private void closeAllPlayer() {
        if (Session.getInstance() != null) {
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().stop();
            }
        }
        BusinessManager businessManager = BusinessManager.getInstance();
        AudioPlayerWrapper audioPlayerWrapper = AudioPlayerWrapper.getInstance();
        if (audioPlayerWrapper != null) {
            audioPlayerWrapper.stopMusicPlayer(false, true);
        }
        businessManager.stopPlayer(1);
    }

    /**
     * Runs on every onResume, so it rebuilds the content from whatever intent is current; onStop
     * has already released and nulled the controllers from the previous pass.
     */
    private void init() {
        SinkLog.i(TAG, "init");
        // Clearing first keeps repeated resumes from stacking a new controller view over the old
        // one.
        rootView.removeAllViews();
        mType = mActivity.getIntent().getIntExtra("type", -1);
        SinkLog.i(TAG, "init mType: " + mType);
        switch (mType) {
            case TYPE_HARASS:
                String cuid = mActivity.getIntent().getStringExtra("id");
                // With this feature flag on, the id is URL-decoded as UTF-8; if decoding throws,
                // the raw extra is kept and only a warning is logged.
                if (Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE) {
                    SinkLog.i(TAG, "init TYPE_HARASS hisense");
                    try {
                        cuid = URLDecoder.decode(cuid, "utf-8");
                    } catch (Exception e) {
                        SinkLog.w(TAG, e);
                    }
                }
                int imiType = mActivity.getIntent().getIntExtra("idType", -1);
                int neType = mActivity.getIntent().getIntExtra("nettype", 100);
                Bundle bundle = mActivity.getIntent().getBundleExtra("playInfo");
                OutParameters outParameters = null;
                if (bundle != null) {
                    outParameters = OutParameters.toOutParameters(bundle);
                }
                // The controller fills the root view and is also registered with the
                // PreemptManager singleton; the "playInfo" bundle is optional and yields null
                // parameters when absent.
                mHarassController = new HarassController(mActivity, neType, outParameters);
                mHarassController.setData(cuid, imiType);
                rootView.addView(mHarassController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                PreemptManager.getInstance().setHarassController(mHarassController);
                break;
            case TYPE_USER_MANAGER:
                int netType = mActivity.getIntent().getIntExtra("netType", 100);
                mUserController = new ConnectUserController(mActivity);
                mUserController.showDevices(netType);
                rootView.addView(mUserController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                break;
            case TYPE_FAVORITE_DEVICE:
                String name = mActivity.getIntent().getStringExtra("name");
                String sessionID = mActivity.getIntent().getStringExtra("sessionID");
                String id = mActivity.getIntent().getStringExtra("cuid");
                mFavoriteDeviceController = new FavoriteDeviceController(mActivity);
                mFavoriteDeviceController.show(name, sessionID, id);
                rootView.addView(mFavoriteDeviceController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                break;
            case TYPE_CAST_REJECT:
                String reason = mActivity.getIntent().getStringExtra("reason");
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View view = CastUtils.createRejectView(mActivity, reason);
                rootView.addView(view, layoutParams);
                break;
            case TYPE_USB_DIALOG:
                // Dismisses any dialog left from an earlier resume before creating a new one, so
                // only one USB dialog is ever showing.
                if (mUsbAuthDialog != null && mUsbAuthDialog.isShowing()) {
                    mUsbAuthDialog.dismiss();
                }
                mUsbAuthDialog = null;
                boolean isLogin = mActivity.getIntent().getBooleanExtra("isLogin", false);
                Bundle playInfoBundle = mActivity.getIntent().getBundleExtra("playInfo");
                OutParameters playInfo = null;
                if (playInfoBundle != null) {
                    playInfo = OutParameters.toOutParameters(playInfoBundle);
                }
                mUsbAuthDialog = new UsbAuthDialog(mActivity, isLogin, playInfo);
                mUsbAuthDialog.show();
                SinkLog.I(TAG, "show usb auth dialog");
                break;
            case TYPE_EHID_ENCRYPT_FAIL:
                // The dialog is built with the application context and shown inside rootView, and
                // dispatchKeyEvent later uses mCommonDialog to dismiss it on Back.
                mCommonDialog = new ConfirmDialog(Resource.getString("KEY_ehid_encrypt_fail_tip"), Resource.getString("KEY_ehid_encrypt_fail_button"))
                        .setListener(new EncryptFailDialogListener(this)).setContext(Utils.getApplication()).show(rootView);
                break;
            default:
                mActivity.finish();
                break;
        }
    }

    /**
     * A visible controller takes precedence in the order harass, user manager, favorite device,
     * and its return value is final, so super never sees those keys; only Back on key-up is
     * intercepted for the rejection and encryption-failure types.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mHarassController != null && mHarassController.isShown()) {
            return mHarassController.handleKeyEvent(event);
        }
        if (mUserController != null && mUserController.isShown()) {
            return mUserController.onKeyEvent(event);
        }
        if (mFavoriteDeviceController != null && mFavoriteDeviceController.isShown()) {
            return mFavoriteDeviceController.onKeyEvent(event);
        }
        if (mType == TYPE_CAST_REJECT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Example: Back at t=0 shows the toast and stores 0; Back at t=1500 finishes,
                    // while Back at t=2500 shows the toast again and restarts the window.
                    if (System.currentTimeMillis() - mLastBackTime < 2000) {
                        mActivity.finish();
                    } else {
                        ToastHelper.show(mActivity, Resource.getString("back_exit"), 1);
                        mLastBackTime = System.currentTimeMillis();
                    }
                    return true;
                }
            }
        } else if (mType == TYPE_EHID_ENCRYPT_FAIL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // The dialog is dismissed and cleared before finish() so it does not outlive
                    // the page.
                    if (mCommonDialog != null){
                        mCommonDialog.dismiss();
                        mCommonDialog = null;
                    }
                    mActivity.finish();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the shared root container that init fills; the low-alpha black background leaves the
     * screen behind mostly visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        SinkLog.i(TAG, "onCreate,mActivity " + mActivity);
        rootView = new FrameLayout(mActivity);
        rootView.setBackgroundColor(Color.parseColor("#10000000"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        mActivity.setContentView(rootView);
        updateScreenSize(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SinkLog.i(TAG, "onDestroy");
        rootView = null;
        mActivity = null;
        setActivity(null);
    }

    /**
     * Only replaces the host's intent; the new extras take effect when the following onResume
     * calls init, and any exception here is logged and swallowed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            mActivity.setIntent(intent);
        } catch (Exception e) {
            SinkLog.w(TAG, "onNewIntent " + e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SinkLog.i(TAG, "onPause");
    }

    /**
     * An exception from init is logged and swallowed, leaving whatever content was built before it
     * failed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            init();
        } catch (Exception e) {
            SinkLog.w(TAG, "maybe security failed? " + e);
        }
        // mType is set at the start of init, so players are stopped on the rejection page even if
        // building its view failed.
        if(mType == TYPE_CAST_REJECT) {
            closeAllPlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each controller is released and nulled so the next init starts fresh; dismissing the USB
     * dialog is wrapped because it can throw during teardown.
     */
    @Override
    public void onStop() {
        super.onStop();
        SinkLog.i(TAG, "onStop");
        if (mHarassController != null) {
            mHarassController.release();
            mHarassController = null;
        }
        if (mUserController != null) {
            mUserController.close();
            mUserController = null;
        }
        if (mFavoriteDeviceController != null) {
            mFavoriteDeviceController.close();
            mFavoriteDeviceController = null;
        }
        try {
            if (mUsbAuthDialog != null && mUsbAuthDialog.isShowing()) {
                mUsbAuthDialog.dismiss();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        // The rejection and USB pages do not survive going to the background, while the other
        // types stay open and are rebuilt on resume.
        if (mType == TYPE_CAST_REJECT || mType == TYPE_USB_DIALOG) {
            mActivity.finish();
        }
    }

    /**
     * Requiring a non-null dialog means that focus gained before init has created the dialog does
     * not finish the page.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns to the page once the USB dialog is closed, which then finishes the page.
        if (hasFocus && mType == TYPE_USB_DIALOG && null != mUsbAuthDialog && !mUsbAuthDialog.isShowing()) {
            SinkLog.i(TAG, "dismiss usb");
            mActivity.finish();
        }
    }
}
