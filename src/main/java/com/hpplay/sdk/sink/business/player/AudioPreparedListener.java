package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class AudioPreparedListener implements com.hpplay.sdk.sink.player.IPlayer.OnPreparedListener {
    public AudioPreparedListener(AudioPlayerWrapper p0) {
    }
    public void onPrepared(IPlayer p0) {
    }
}
