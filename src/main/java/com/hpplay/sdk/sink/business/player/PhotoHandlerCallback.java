package com.hpplay.sdk.sink.business.player;

import android.os.Message;

public class PhotoHandlerCallback implements android.os.Handler.Callback {
    public PhotoHandlerCallback(PhotoImageView p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
