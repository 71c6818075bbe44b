package com.hpplay.sdk.sink.business.view;

import android.view.View;

/** Makes both arrows of a PreemptDeviceManagerView focusable again once the label has slid. */
public class ArrowRestoreTask implements java.lang.Runnable {
    private final PreemptDeviceManagerView owner;
    private final View first;
    private final View second;

    public ArrowRestoreTask(PreemptDeviceManagerView owner, View first, View second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public void run() {
        for (View v : new View[]{first, second}) {
            v.setVisibility(View.VISIBLE);
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
        }
    }
}
