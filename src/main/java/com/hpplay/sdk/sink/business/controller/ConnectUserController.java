/*
 * Full-screen host that shows a PreemptDeviceManagerView with tab 1 selected and routes the back
 * key through it. A back release while the device view is showing in mode 1 toggles its mode; any
 * other back release finishes the hosting Activity. The Activity is taken from the constructor's
 * context. A non-Activity context is only logged, and the finish calls then do nothing.
 */
package com.hpplay.sdk.sink.business.controller;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.view.PreemptDeviceManagerView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class ConnectUserController extends FrameLayout {
    private Activity activity;
    private PreemptDeviceManagerView deviceView;
    private final String TAG = "ConnectUserController";

    public ConnectUserController(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            SinkLog.w(TAG, "context must be activity");
        }
    }

    public void showDevices(int type) {
        // Clears the previous device view so repeated calls replace it instead of stacking views.
        removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        deviceView = new PreemptDeviceManagerView(activity);
        deviceView.loadDevices(type);
        deviceView.setSelectedTab(1);
        addView(deviceView, params);
    }

    public void close() {
        if (activity != null)
            activity.finish();
    }

    public boolean onKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up but acts only on up, so one press triggers once;
        // other keys return false for the caller to handle.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (deviceView != null && deviceView.isShown() && deviceView.getMode() == 1) {
                    deviceView.toggleMode();
                } else {
                    if (activity != null)
                        activity.finish();
                }
            }
            return true;
        }
        return false;
    }
}
