package com.hpplay.sdk.sink.player;

public class SeekCompleteAdapter implements com.hpplay.sdk.sink.player.IPlayer.OnSeekCompleteListener {
    public SeekCompleteAdapter(HappyInnerPlayer p0) {
    }
    public void onSeekComplete(IPlayer p0) {
    }
}
