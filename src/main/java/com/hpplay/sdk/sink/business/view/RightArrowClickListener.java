package com.hpplay.sdk.sink.business.view;

import android.view.View;

/** The right arrow of a PreemptDeviceManagerView moves the focused device one list to the right. */
public class RightArrowClickListener implements android.view.View.OnClickListener {
    private final PreemptDeviceManagerView owner;

    public RightArrowClickListener(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        CellKeyListener.move(owner, owner.focusedView, false);
    }
}
