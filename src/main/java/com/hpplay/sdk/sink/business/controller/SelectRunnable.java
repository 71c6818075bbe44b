package com.hpplay.sdk.sink.business.controller;

/** Selects a MenuListView row after the others were deselected. */
public class SelectRunnable implements java.lang.Runnable {
    private final MenuItemView itemView;
    private final boolean up;

    public SelectRunnable(MenuListView list, MenuItemView itemView, boolean up) {
        this.itemView = itemView;
        this.up = up;
    }

    public void run() {
        itemView.setSelected(true, up);
    }
}
