package com.hpplay.sdk.sink.business.player;

import android.os.Message;

public class PlayerHandlerCallback implements android.os.Handler.Callback {
    public PlayerHandlerCallback(AbsPlayerView p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
