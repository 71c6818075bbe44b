package com.hpplay.sdk.sink.business.ads.view;

import android.view.View;

/** A back-ad button shows the focused background while it has the focus. */
public class ButtonFocusListener implements android.view.View.OnFocusChangeListener {
    private final BackADView view;

    public ButtonFocusListener(BackADView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.setBackground(hasFocus ? view.focusBackground : view.buttonBackground);
    }
}
