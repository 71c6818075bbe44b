package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class BufferingListenerImpl implements com.hpplay.sdk.sink.player.IPlayer.OnBufferingUpdateListener {
    public BufferingListenerImpl(AbsPlayerView p0) {
    }
    public void onBufferingUpdate(IPlayer p0, int p1) {
    }
}
