package com.hpplay.sdk.sink.business.view;

import android.view.ViewGroup;

/** Ends a row move of a PreemptDeviceManagerView: the floating copy goes and keys act again. */
public class DragEndTask implements java.lang.Runnable {
    private final PreemptDeviceManagerView owner;

    public DragEndTask(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.dragView != null && owner.dragView.getParent() != null) {
            ((ViewGroup) owner.dragView.getParent()).removeView(owner.dragView);
        }
        owner.dragView = null;
        owner.dragging = false;
        owner.dropping = false;
    }
}
