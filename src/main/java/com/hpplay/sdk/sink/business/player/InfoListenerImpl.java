package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class InfoListenerImpl implements com.hpplay.sdk.sink.player.IPlayer.OnInfoListener {
    public InfoListenerImpl(AbsPlayerView p0) {
    }
    public boolean onInfo(IPlayer p0, int p1, int p2) {
        return false;
    }
}
