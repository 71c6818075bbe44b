package com.hpplay.sdk.sink.business.view;

import android.view.View;

/** Gives the selected list's title of a PreemptDeviceManagerView the first focus. */
public class TitleFocusTask implements java.lang.Runnable {
    private final PreemptDeviceManagerView owner;
    private final View title;

    public TitleFocusTask(PreemptDeviceManagerView owner, View title) {
        this.owner = owner;
        this.title = title;
    }

    public void run() {
        title.requestFocus();
    }
}
