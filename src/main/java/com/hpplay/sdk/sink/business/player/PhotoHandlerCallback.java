package com.hpplay.sdk.sink.business.player;

import android.os.Message;

/** The photo view posts no messages of its own; any message goes on to the handler itself. */
public class PhotoHandlerCallback implements android.os.Handler.Callback {
    public PhotoHandlerCallback(PhotoImageView owner) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
