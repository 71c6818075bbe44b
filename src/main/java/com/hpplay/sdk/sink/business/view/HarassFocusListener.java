package com.hpplay.sdk.sink.business.view;

import android.view.View;

import com.hpplay.sdk.sink.business.widget.SwitchView;
import com.hpplay.sdk.sink.util.Utils;

/** Gives the focused row of a SetHarassLayout its item background and highlights a focused switch. */
public class HarassFocusListener implements android.view.View.OnFocusChangeListener {
    private final SetHarassLayout layout;

    public HarassFocusListener(SetHarassLayout layout) {
        this.layout = layout;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        Utils.setBackgroundDrawable(v, hasFocus ? layout.background : null);
        if (v instanceof SwitchView) {
            ((SwitchView) v).setHighlighted(hasFocus);
        }
    }
}
