package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

/** Detaches a faded-out device row from its list. */
public class CellRemoveTask implements java.lang.Runnable {
    private final PreemptDeviceManagerView owner;
    private final ViewGroup list;
    private final View cell;

    public CellRemoveTask(PreemptDeviceManagerView owner, ViewGroup list, View cell) {
        this.owner = owner;
        this.list = list;
        this.cell = cell;
    }

    public void run() {
        list.removeView(cell);
    }
}
