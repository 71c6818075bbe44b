package com.hpplay.sdk.sink.business.multiple;

import android.os.Message;

public class HandlerMessageCallback implements android.os.Handler.Callback {
    public HandlerMessageCallback() {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
