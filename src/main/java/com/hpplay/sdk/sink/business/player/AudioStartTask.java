package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class AudioStartTask {
    public AudioStartTask(AudioPlayerWrapper p0, OutParameters p1, boolean p2) {
    }
}
