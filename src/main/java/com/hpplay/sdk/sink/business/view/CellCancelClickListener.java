package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

/** Cancel on a device row of a PreemptDeviceManagerView hides Delete and Cancel and refocuses the row. */
public class CellCancelClickListener implements android.view.View.OnClickListener {
    private final PreemptDeviceManagerView owner;

    public CellCancelClickListener(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ViewGroup cell = (ViewGroup) v.getParent();
        CellClickListener.setButtons(cell, false);
        owner.editing = false;
        cell.requestFocus();
    }
}
