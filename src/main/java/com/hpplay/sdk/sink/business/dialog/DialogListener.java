package com.hpplay.sdk.sink.business.dialog;

/** Told which button of a CommonDialog was clicked. */
public interface DialogListener {
    void onLeftClick();

    void onRightClick();
}
