package com.hpplay.sdk.sink.business.dialog;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

/**
 * Asks whether the phone on USB may cast: allow lets the cast go on, deny stops it. Either answer
 * closes the tip page.
 */
public class UsbAuthDialog implements DialogListener {
    private static final String TAG = "UsbAuthDialog";
    private final Activity activity;
    private final boolean isLogin;
    private final OutParameters playInfo;
    private CommonDialog dialog;

    public UsbAuthDialog(Activity activity, boolean isLogin, OutParameters playInfo) {
        this.activity = activity;
        this.isLogin = isLogin;
        this.playInfo = playInfo;
    }

    public CommonDialog show() {
        dialog = ConfirmDialog.create(activity, this);
        dialog.title = Resource.getString("usb_auth_title");
        dialog.message = Resource.getString(isLogin ? "usb_auth_login" : "usb_auth_tip");
        dialog.leftButtonText = Resource.getString("usb_auth_deny");
        dialog.rightButtonText = Resource.getString("usb_auth_allow");
        dialog.buildLayout();
        return dialog.attachTo((FrameLayout) activity.findViewById(android.R.id.content));
    }

    public boolean isShowing() {
        return dialog != null && dialog.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onLeftClick() {
        SinkLog.i(TAG, "usb cast denied " + playInfo);
        if (playInfo != null && BridgeContext.getInstance().bridge != null) {
            BridgeContext.getInstance().bridge.stop(playInfo.getKey(), true);
        }
        dismiss();
        activity.finish();
    }

    @Override
    public void onRightClick() {
        dismiss();
        activity.finish();
    }
}
