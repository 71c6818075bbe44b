package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class ErrorLogListenerImpl implements com.hpplay.sdk.sink.player.IPlayer.OnErrorLogListener {
    public ErrorLogListenerImpl(AbsPlayerView p0) {
    }
    public void onErrorLog(IPlayer p0, String p1) {
    }
}
