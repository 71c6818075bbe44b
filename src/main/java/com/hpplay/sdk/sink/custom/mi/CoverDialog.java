package com.hpplay.sdk.sink.custom.mi;

import android.app.Activity;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;

public class CoverDialog {
    public CoverDialog(Activity p0) {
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
