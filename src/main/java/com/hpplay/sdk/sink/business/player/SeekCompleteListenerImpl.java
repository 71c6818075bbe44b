package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class SeekCompleteListenerImpl implements com.hpplay.sdk.sink.player.IPlayer.OnSeekCompleteListener {
    public SeekCompleteListenerImpl(AbsPlayerView p0) {
    }
    public void onSeekComplete(IPlayer p0) {
    }
}
