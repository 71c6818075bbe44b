package com.hpplay.sdk.sink.player;

public class ErrorLogForwarder {
    public ErrorLogForwarder(VariableIJKPlayer p0, IPlayer.OnErrorLogListener p1) {
    }
}
