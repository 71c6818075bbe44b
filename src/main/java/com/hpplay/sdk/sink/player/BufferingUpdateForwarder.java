package com.hpplay.sdk.sink.player;

public class BufferingUpdateForwarder {
    public BufferingUpdateForwarder(VariableIJKPlayer p0) {
    }
}
