package com.hpplay.sdk.sink.cloud;

import android.os.Message;

public class PublicCastHandlerCallback implements android.os.Handler.Callback {
    public PublicCastHandlerCallback(PublicCastClient p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
