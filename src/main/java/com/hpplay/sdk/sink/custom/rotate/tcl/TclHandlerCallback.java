package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.os.Message;

/** The video animation's handler: it only carries posted work, so messages are left to it. */
public class TclHandlerCallback implements android.os.Handler.Callback {
    public TclHandlerCallback(TCLVideoAnimation owner) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
