package com.hpplay.sdk.sink.business.view;

import android.view.View;

/**
 * Menu events of a PlayerSetFragment: a dismissed or hidden menu closes the fragment, and the
 * preempt device lists (100 cloud, 101 local) open its device manager.
 */
public class PlayerMenuListener implements MenuListener {
    private final PlayerSetFragment fragment;

    public PlayerMenuListener(PlayerSetFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        fragment.closeSetFragment();
    }

    public void onHide() {
        fragment.closeSetFragment();
    }

    public void onShow() {
    }

    public void onItemSelected(View v, int id) {
        if (id == 100 || id == 101) {
            fragment.showDeviceManager(id);
        }
    }
}
