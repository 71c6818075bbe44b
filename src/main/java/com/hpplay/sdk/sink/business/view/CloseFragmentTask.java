package com.hpplay.sdk.sink.business.view;

/** Closes a PlayerSetFragment once its menu's dismiss animation has run. */
public class CloseFragmentTask implements java.lang.Runnable {
    private final PlayerSetFragment fragment;

    public CloseFragmentTask(PlayerSetFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.goBack();
    }
}
