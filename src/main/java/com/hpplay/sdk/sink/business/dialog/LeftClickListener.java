package com.hpplay.sdk.sink.business.dialog;

import android.view.View;

/** Hands a click of the dialog's left button to its listener. */
public class LeftClickListener implements View.OnClickListener {
    private final CommonDialog dialog;

    public LeftClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onLeftClick();
        }
    }
}
