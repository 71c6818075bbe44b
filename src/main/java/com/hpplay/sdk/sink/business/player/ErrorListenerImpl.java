package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class ErrorListenerImpl implements com.hpplay.sdk.sink.player.IPlayer.OnErrorListener {
    public ErrorListenerImpl(AbsPlayerView p0) {
    }
    public boolean onError(IPlayer p0, int p1, int p2) {
        return false;
    }
}
