package com.hpplay.sdk.sink.business.widget;

import android.view.View;

import com.hpplay.sdk.sink.util.Utils;

/** A focused PlayerMenu row gets the indicator background and a white icon circle. */
public class FocusChangeListener implements android.view.View.OnFocusChangeListener {
    private final PlayerMenu menu;

    public FocusChangeListener(PlayerMenu menu) {
        this.menu = menu;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        Utils.setBackgroundDrawable(menu.icon, hasFocus ? menu.focusedBackground : menu.normalBackground);
        Utils.setBackgroundDrawable(menu, hasFocus ? menu.indicatorBackground : null);
    }
}
