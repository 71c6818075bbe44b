package com.hpplay.sdk.sink.business.view;

import android.view.View;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Utils;

/** A focused Delete button of a device row turns blue. */
public class VsyncCallback implements android.view.View.OnFocusChangeListener {
    private final PreemptDeviceManagerView owner;

    public VsyncCallback(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        Utils.setBackgroundDrawable(v, DrawableUtils.createRoundDrawable(4, hasFocus ? "#00bbff" : "#80ffffff"));
    }
}
