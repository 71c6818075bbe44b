package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class AudioSeekCompleteListener implements com.hpplay.sdk.sink.player.IPlayer.OnSeekCompleteListener {
    public AudioSeekCompleteListener(AudioPlayerWrapper p0) {
    }
    public void onSeekComplete(IPlayer p0) {
    }
}
