package com.hpplay.sdk.sink.player;

public class PreparedForwarder {
    public PreparedForwarder(VariableIJKPlayer p0) {
    }
}
