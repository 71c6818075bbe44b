package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

/** OK on a list title of a PreemptDeviceManagerView moves focus to the list's first device. */
public class TabTitleClickListener implements android.view.View.OnClickListener {
    private final PreemptDeviceManagerView owner;

    public TabTitleClickListener(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ViewGroup list = (ViewGroup) v.getParent();
        if (list.getChildCount() > 1) {
            list.getChildAt(1).requestFocus();
        }
    }
}
