package com.hpplay.sdk.sink.player;

public class ErrorAdapter implements com.hpplay.sdk.sink.player.IPlayer.OnErrorListener {
    public ErrorAdapter(HappyInnerPlayer p0) {
    }
    public boolean onError(IPlayer p0, int p1, int p2) {
        return false;
    }
}
