package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

/** Detaches a shrunk device row and hands focus to the list's first row (its title when empty). */
public class CellCollapseTask implements java.lang.Runnable {
    private final PreemptDeviceManagerView owner;
    private final ViewGroup list;
    private final View cell;

    public CellCollapseTask(PreemptDeviceManagerView owner, ViewGroup list, View cell) {
        this.owner = owner;
        this.list = list;
        this.cell = cell;
    }

    public void run() {
        list.removeView(cell);
        View next = list.getChildAt(list.getChildCount() > 1 ? 1 : 0);
        if (next != null) {
            next.requestFocus();
        }
    }
}
