package com.hpplay.sdk.sink.player;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class CastPlayer {
    public CastPlayer(Context p0, OutParameters p1) {
    }
    public Object start() {
        return null;
    }
    public Object stop() {
        return null;
    }
}
