/*
 * Shows a connection PIN, one character per child view, with the sender's device name taken from
 * the launch intent, and closes itself when the cast kit reports one of a few event ids. onCreate
 * finishes at once unless the intent names this app's package, then inflates the layout. initView
 * must run before initData because initData writes into the views it finds. initData also creates
 * a main-looper handler and registers the event listener, which forwards each event id to that
 * handler, where finish() is called. release undoes both registrations once the page is finishing
 * or destroyed.
 */
package com.ralsadex.component.huaweicast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.PlayerClient;
import com.ralsadex.component.middleware.base.BaseActivity;
import com.ralsadex.component.middleware.util.AppLogger;

public class PinActivity extends BaseActivity {

    private PlayerClient mPlayerClient;

    private CallbackHandler mCallbackHandler;

    private LinearLayout mPinGroup;
    private TextView mDeviceNameTextView;

    /**
     * Listener handed to PlayerClient; both methods post the event id to mCallbackHandler, so the
     * decision to close is made on the main looper. Once release has cleared the handler they
     * return false and post nothing.
     */
    private final IEventListener mCallback = new IEventListener.Stub() {

        @Override
        public boolean onEvent(Event event) {
            if (mCallbackHandler == null) {
                return false;
            }
            int what = event.getEventId();
            Log.e(TAG, "eventId: " + what);
            Message msg = mCallbackHandler.obtainMessage();
            msg.what = what;
            msg.obj = event;
            msg.sendToTarget();
            return true;
        }

        @Override
        public boolean onDisplayEvent(int eventId, DisplayInfo displayInfo) {
            if (mCallbackHandler == null) {
                return false;
            }
            Message msg = mCallbackHandler.obtainMessage();
            msg.what = eventId;
            Bundle data = new Bundle();
            data.putString("pincode", displayInfo.getPinCode());
            msg.setData(data);
            msg.sendToTarget();
            return true;
        }

    };

    private void initData() {
        Intent intent = getIntent();
        String pinCode = intent.getStringExtra("pincode");
        String phoneName = intent.getStringExtra("devicename");
        AppLogger.info(TAG, "pinCode: " + pinCode + " deviceName: " + phoneName);
        // A missing device name falls back to the literal "Phone". A missing PIN finishes the page
        // before the handler and listener exist, so release later finds both null and does
        // nothing.
        if(phoneName == null){
            phoneName = "Phone";
        }
        if (pinCode == null) {
            finish();
            return;
        }
        mDeviceNameTextView.setText(phoneName);
        char[] chars = pinCode.toCharArray();
        // Fills as many children as both the PIN and the group allow: PIN "1234" in a group of six
        // views sets the first four, and an eight-character PIN in four views shows only its first
        // four characters. Every child is cast to TextView.
        for (int i = 0; i < mPinGroup.getChildCount() && i < chars.length; i++) {
            TextView pinTextView = (TextView) mPinGroup.getChildAt(i);
            pinTextView.setText(String.valueOf(chars[i]));
        }
        // The handler is created before registerCallback, so events arriving right after
        // registration already have a target.
        mCallbackHandler = new CallbackHandler(getMainLooper());
        mPlayerClient = PlayerClient.getInstance();
        mPlayerClient.registerCallback(mCallback);
    }

    private void initView() {
        mDeviceNameTextView = findViewById(R.id.device_name_textview);
        mPinGroup = findViewById(R.id.cast_pin_group);
    }


    private void release() {
        // Queued messages are dropped before the handler is nulled, so no finish() from an earlier
        // event runs after teardown. The null checks let the second call, from onDestroy after a
        // finishing onPause, pass through harmlessly.
        if (mCallbackHandler != null) {
            mCallbackHandler.removeCallbacksAndMessages(null);
            mCallbackHandler = null;
        }
        if (mPlayerClient != null) {
            mPlayerClient.unregisterCallback(mCallback);
            mPlayerClient = null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && !getPackageName().equals(getIntent().getPackage())) {
            finish();
            return;
        }
        setContentView(R.layout.huaweicast_activity_pin);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tears down while finishing, ahead of onDestroy.
        if(isFinishing()) {
            release();
        }
    }

    private class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            Log.d(TAG, "msg " + msg.what);
            // these event ids close the pin page
            switch (msg.what) {
                case 3200:
                case 4004:
                case 4011:
                case 4012:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
