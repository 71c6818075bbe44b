package com.hpplay.sdk.sink.player;

public class ErrorForwarder {
    public ErrorForwarder(VariableIJKPlayer p0) {
    }
}
