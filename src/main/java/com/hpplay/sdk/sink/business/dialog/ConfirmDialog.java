package com.hpplay.sdk.sink.business.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import com.hpplay.sdk.sink.business.EncryptFailDialogListener;

public class ConfirmDialog {
    public ConfirmDialog(Object p0, Object p1) {
    }
    public ConfirmDialog setContext(Context p0) {
        return null;
    }
    public ConfirmDialog setListener(EncryptFailDialogListener p0) {
        return null;
    }
    public CommonDialog show(FrameLayout p0) {
        return null;
    }
}
