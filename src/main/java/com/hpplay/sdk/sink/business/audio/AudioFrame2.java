package com.hpplay.sdk.sink.business.audio;

public class AudioFrame2 {
    public Object data;
    public Object size;
    public AudioFrame2() {
    }
}
