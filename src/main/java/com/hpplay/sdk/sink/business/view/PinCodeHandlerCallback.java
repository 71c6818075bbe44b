package com.hpplay.sdk.sink.business.view;

import android.os.Message;

/** The timed PIN code of a PinCodeManager is hidden when its show time (message 2) runs out. */
public class PinCodeHandlerCallback implements android.os.Handler.Callback {
    private final PinCodeManager manager;

    public PinCodeHandlerCallback(PinCodeManager manager) {
        this.manager = manager;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what != 2) {
            return false;
        }
        manager.hide();
        return true;
    }
}
