package com.hpplay.sdk.sink.business.audio;

public class AudioPacker {
    public AudioPacker() {
    }
    public Object release() {
        return null;
    }
}
