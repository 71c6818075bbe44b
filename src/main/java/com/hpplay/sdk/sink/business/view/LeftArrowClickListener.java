package com.hpplay.sdk.sink.business.view;

import android.view.View;

/** The left arrow of a PreemptDeviceManagerView moves the focused device one list to the left. */
public class LeftArrowClickListener implements android.view.View.OnClickListener {
    private final PreemptDeviceManagerView owner;

    public LeftArrowClickListener(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        CellKeyListener.move(owner, owner.focusedView, true);
    }
}
