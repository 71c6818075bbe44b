package com.hpplay.sdk.sink.business.controller;

import android.os.Message;

/** Hides the player menu when its auto-hide message (1) comes due. */
public class MenuHandlerCallback implements android.os.Handler.Callback {
    private final PlayerMenuController controller;

    public MenuHandlerCallback(PlayerMenuController controller) {
        this.controller = controller;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        controller.hide();
        return true;
    }
}
