package com.hpplay.sdk.sink.service;

import android.os.Message;

public class MainHandlerCallback implements android.os.Handler.Callback {
    public MainHandlerCallback(LelinkCastImpl p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
