package com.hpplay.sdk.sink.business.controller;

import android.os.Message;

public class MenuHandlerCallback implements android.os.Handler.Callback {
    public MenuHandlerCallback() {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
