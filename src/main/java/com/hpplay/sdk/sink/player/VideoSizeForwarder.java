package com.hpplay.sdk.sink.player;

public class VideoSizeForwarder {
    public VideoSizeForwarder(VariableIJKPlayer p0) {
    }
}
