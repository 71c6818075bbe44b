package com.hpplay.sdk.sink.middleware;

import android.os.Message;

public class ReverseHandlerCallback implements android.os.Handler.Callback {
    public ReverseHandlerCallback(OutsideReverseControl p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
