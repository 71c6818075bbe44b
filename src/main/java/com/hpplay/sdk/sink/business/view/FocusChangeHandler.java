package com.hpplay.sdk.sink.business.view;

import android.view.View;

/** Remembers the focused title or device row of a PreemptDeviceManagerView and highlights its list. */
public class FocusChangeHandler implements android.view.View.OnFocusChangeListener {
    private final PreemptDeviceManagerView owner;

    public FocusChangeHandler(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        owner.focusedView = v;
        owner.updateBgFocus(CellKeyListener.listType(owner, v.getParent()));
    }
}
