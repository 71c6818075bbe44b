package com.hpplay.sdk.sink.service;

import android.os.Message;

public class HandlerCallback implements android.os.Handler.Callback {
    public HandlerCallback(ServerBusiness p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
