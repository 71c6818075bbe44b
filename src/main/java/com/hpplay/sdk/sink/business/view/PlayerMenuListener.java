package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class PlayerMenuListener implements MenuListener {
    public PlayerMenuListener() {
    }
    public void onDismiss() {
    }
    public void onHide() {
    }
    public void onShow() {
    }
    public void onItemSelected(View p0, int p1) {
    }
}
