package com.hpplay.sdk.sink.business.dialog;

import android.app.Activity;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class UsbAuthDialog {
    public UsbAuthDialog(Activity p0, boolean p1, OutParameters p2) {
    }
    public Object dismiss() {
        return null;
    }
    public boolean isShowing() {
        return false;
    }
    public CommonDialog show() {
        return null;
    }
}
