package com.hpplay.sdk.sink.player;

public class VideoSizeChangedAdapter implements com.hpplay.sdk.sink.player.IPlayer.OnVideoSizeChangedListener {
    public VideoSizeChangedAdapter(HappyInnerPlayer p0) {
    }
    public void onVideoSizeChanged(IPlayer p0, int p1, int p2) {
    }
}
