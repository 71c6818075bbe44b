package com.hpplay.sdk.sink.business.view;

import android.os.Message;

public class MessageCallback implements android.os.Handler.Callback {
    public MessageCallback() {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
