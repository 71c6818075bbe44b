package com.hpplay.sdk.sink.business.dialog;

import android.view.View;
import android.widget.Button;

/** Gives the dialog's left button the selected style while it has focus. */
public class LeftFocusListener implements View.OnFocusChangeListener {
    private final CommonDialog dialog;

    public LeftFocusListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        dialog.styleButton((Button) v, hasFocus);
    }
}
