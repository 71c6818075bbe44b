package com.hpplay.sdk.sink.business.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.preempt.model.PreemptDevice;

/** Puts a moved device's new row first under its list's title, fading it in while the copy lands. */
public class DropPostTask implements java.lang.Runnable {
    private final PreemptDeviceManagerView owner;
    private final PreemptDevice device;
    private final ViewGroup list;

    public DropPostTask(PreemptDeviceManagerView owner, PreemptDevice device, ViewGroup list) {
        this.owner = owner;
        this.device = device;
        this.list = list;
    }

    public void run() {
        RelativeLayout cell = owner.createCell(device);
        if (cell == null) {
            new DragEndTask(owner).run();
            return;
        }
        list.addView(cell, Math.min(1, list.getChildCount()));
        cell.setAlpha(0f);
        cell.animate().alpha(1f).setDuration(owner.animDuration).withEndAction(new DragEndTask(owner)).start();
        cell.requestFocus();
    }
}
