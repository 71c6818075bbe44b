package com.hpplay.sdk.sink.business.dialog;

import android.view.View;

/** Hands a click of the dialog's right button to its listener. */
public class RightClickListener implements View.OnClickListener {
    private final CommonDialog dialog;

    public RightClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onRightClick();
        }
    }
}
