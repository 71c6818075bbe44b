package com.hpplay.sdk.sink.player;

import android.os.Message;

public class MirrorPlayerHandlerCallback implements android.os.Handler.Callback {
    public MirrorPlayerHandlerCallback(MirrorPlayer p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
