package com.hpplay.sdk.sink.service;

import android.os.Message;

public class NetworkHandlerCallback implements android.os.Handler.Callback {
    public NetworkHandlerCallback(NetworkReceiver p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
