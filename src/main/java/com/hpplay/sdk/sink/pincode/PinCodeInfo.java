package com.hpplay.sdk.sink.pincode;

import android.content.Context;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;

public class PinCodeInfo {
    public PinCodeInfo() {
    }
    public boolean check() {
        return false;
    }
    public static PinCodeInfo create() {
        return null;
    }
    public Object dismiss() {
        return null;
    }
    private static PinCodeInfo sInstance;
    public static synchronized PinCodeInfo getInstance() {
        if (sInstance == null) {
            sInstance = new PinCodeInfo();
        }
        return sInstance;
    }
    public String getPinCode() {
        return null;
    }
    public static void release() {
    }
    public Object init(Context p0, int p1) {
        return null;
    }
    public CommonDialog show(Context p0, int p1) {
        return null;
    }
}
