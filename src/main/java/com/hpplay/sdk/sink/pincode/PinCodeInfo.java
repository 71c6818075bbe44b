package com.hpplay.sdk.sink.pincode;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.business.dialog.ConfirmDialog;
import com.hpplay.sdk.sink.business.dialog.DialogListener;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

/**
 * The receiver's PIN code: 8 digits, the last part of its IPv4 address (3) and its server port
 * (5), so that a sender on the same network finds it from the code. It is shown over the screen
 * in a window of its own and handed to the app's IPinCodeCallback.
 */
public class PinCodeInfo {
    private static final String TAG = "PinCodeInfo";
    private static PinCodeInfo sInstance;
    private Context mContext;
    private int mPort;
    private String mPinCode;
    private FrameLayout mWindow;
    private CommonDialog mDialog;

    /** A PIN code manager when the PIN mode is on, else null. */
    public static synchronized PinCodeInfo create() {
        if (DeviceStore.getPinCodeMode() <= 0) {
            return null;
        }
        release();
        sInstance = new PinCodeInfo();
        return sInstance;
    }

    public static synchronized PinCodeInfo getInstance() {
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    /** Makes the code for the server on port and shows it. */
    public void init(Context context, int port) {
        mContext = context.getApplicationContext();
        mPort = port;
        update();
        show(context, port);
    }

    public String getPinCode() {
        return mPinCode;
    }

    /** The code for an IPv4 address and port, or null when there is no address. */
    static String encode(String ip, int port) {
        if (TextUtils.isEmpty(ip) || port <= 0 || port > 99999) {
            return null;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return null;
        }
        try {
            return String.format(java.util.Locale.US, "%03d%05d", Integer.parseInt(parts[3]), port);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** True when the code changed (address or port); the app is told the new one. */
    private boolean update() {
        String code = encode(Session.getInstance().getIPAddress(mContext), mPort);
        if (TextUtils.equals(code, mPinCode)) {
            return false;
        }
        mPinCode = code;
        SinkLog.i(TAG, "pin code " + code);
        if (Session.getInstance().mPinCodeCallback != null && code != null) {
            Session.getInstance().mPinCodeCallback.onPinCode(code);
        }
        return true;
    }

    /** Checks the code against the current address; a changed code is shown again. */
    public boolean check() {
        if (mContext == null) {
            return false;
        }
        if (update() && mDialog != null) {
            show(mContext, mPort);
        }
        return mPinCode != null;
    }

    public CommonDialog show(Context context, int port) {
        if (mContext == null || port != mPort) {
            mContext = context.getApplicationContext();
            mPort = port;
            update();
        }
        if (mPinCode == null) {
            SinkLog.w(TAG, "show ignore, no pin code");
            return null;
        }
        if (mWindow == null) {
            mWindow = new FrameLayout(mContext);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    0, PixelFormat.TRANSLUCENT);
            try {
                ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mWindow, lp);
            } catch (Exception e) {
                SinkLog.w(TAG, "show failed " + e);
                mWindow = null;
                return null;
            }
        }
        mDialog = new ConfirmDialog(Resource.getString("pin_code") + "\n" + mPinCode, Resource.getString("pin_code_hide"))
                .setContext(mContext).setListener(new PinDialogListener(this)).show(mWindow);
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mWindow != null) {
            try {
                ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mWindow);
            } catch (Exception e) {
                SinkLog.w(TAG, "dismiss " + e);
            }
            mWindow = null;
        }
    }

    /** The dialog's one button hides the code. */
    static class PinDialogListener implements DialogListener {
        private final PinCodeInfo owner;

        PinDialogListener(PinCodeInfo owner) {
            this.owner = owner;
        }

        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick() {
            owner.dismiss();
        }
    }
}
