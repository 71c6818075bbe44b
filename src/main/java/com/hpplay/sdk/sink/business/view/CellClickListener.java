package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

/** OK on a device row of a PreemptDeviceManagerView offers Delete and Cancel for it. */
public class CellClickListener implements android.view.View.OnClickListener {
    private final PreemptDeviceManagerView owner;

    public CellClickListener(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.dragging || owner.editing) {
            return;
        }
        owner.editing = true;
        ViewGroup cell = (ViewGroup) v;
        setButtons(cell, true);
        // child 0 is the delete button, child 1 the cancel button
        cell.getChildAt(0).requestFocus();
    }

    static void setButtons(ViewGroup cell, boolean shown) {
        for (int i = 0; i < 2; i++) {
            View button = cell.getChildAt(i);
            button.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            button.setFocusable(shown);
            button.setFocusableInTouchMode(shown);
        }
    }
}
