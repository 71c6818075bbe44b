package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class AgreementView extends android.widget.FrameLayout {
    public AgreementView(Context p0) {
        super(p0);
    }
    public AgreementView(Activity p0, OutParameters p1) {
        super(p0);
    }
    public Object dismiss() {
        return null;
    }
    public boolean isShown() {
        return false;
    }
    public CommonDialog show() {
        return null;
    }
    public boolean handleKeyEvent(KeyEvent p0) {
        return false;
    }
}
