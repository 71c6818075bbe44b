package com.hpplay.sdk.sink.player;

public class BufferingUpdateAdapter implements com.hpplay.sdk.sink.player.IPlayer.OnBufferingUpdateListener {
    public BufferingUpdateAdapter(HappyInnerPlayer p0) {
    }
    public void onBufferingUpdate(IPlayer p0, int p1) {
    }
}
