package com.hpplay.sdk.sink.player;

public class PreparedListenerAdapter implements com.hpplay.sdk.sink.player.IPlayer.OnPreparedListener {
    public PreparedListenerAdapter(HappyInnerPlayer p0) {
    }
    public void onPrepared(IPlayer p0) {
    }
}
