package com.hpplay.sdk.sink.player;

public class InfoAdapter implements com.hpplay.sdk.sink.player.IPlayer.OnInfoListener {
    public InfoAdapter(HappyInnerPlayer p0) {
    }
    public boolean onInfo(IPlayer p0, int p1, int p2) {
        return false;
    }
}
