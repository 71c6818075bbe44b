package com.hpplay.sdk.sink.feature;

public class AudioFrame {
    public byte[] audioData;
    public int length;
    public long pts;
    public int type;
    public AudioFrame() {
    }
}
