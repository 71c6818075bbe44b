package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.os.Message;

public class TclHandlerCallback implements android.os.Handler.Callback {
    public TclHandlerCallback(TCLVideoAnimation p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
