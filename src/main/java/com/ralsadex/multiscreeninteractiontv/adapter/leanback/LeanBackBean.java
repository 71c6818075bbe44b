package com.ralsadex.multiscreeninteractiontv.adapter.leanback;

/**
 * One card of the home row; its type picks the presenter ("1" functions, "2" wireless display,
 * "3" and "4" the QR guide cards).
 */
public class LeanBackBean {
    private final String type;

    public LeanBackBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
