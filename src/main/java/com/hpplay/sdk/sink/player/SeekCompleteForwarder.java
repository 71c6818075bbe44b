package com.hpplay.sdk.sink.player;

public class SeekCompleteForwarder {
    public SeekCompleteForwarder(VariableIJKPlayer p0) {
    }
}
