package com.hpplay.sdk.sink.player;

public class InfoForwarder {
    public InfoForwarder(VariableIJKPlayer p0) {
    }
}
