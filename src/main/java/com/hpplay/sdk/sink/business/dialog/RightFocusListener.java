package com.hpplay.sdk.sink.business.dialog;

import android.view.View;
import android.widget.Button;

/** Gives the dialog's right button the selected style while it has focus. */
public class RightFocusListener implements View.OnFocusChangeListener {
    private final CommonDialog dialog;

    public RightFocusListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        dialog.styleButton((Button) v, hasFocus);
    }
}
