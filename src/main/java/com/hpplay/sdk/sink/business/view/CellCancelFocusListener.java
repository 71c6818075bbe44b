package com.hpplay.sdk.sink.business.view;

import android.view.View;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Utils;

/** A focused Cancel button of a device row turns blue. */
public class CellCancelFocusListener implements android.view.View.OnFocusChangeListener {
    private final PreemptDeviceManagerView owner;

    public CellCancelFocusListener(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        Utils.setBackgroundDrawable(v, DrawableUtils.createRoundDrawable(4, hasFocus ? "#00bbff" : "#80ffffff"));
    }
}
