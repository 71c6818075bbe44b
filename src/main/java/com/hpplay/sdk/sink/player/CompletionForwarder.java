package com.hpplay.sdk.sink.player;

public class CompletionForwarder {
    public CompletionForwarder(VariableIJKPlayer p0) {
    }
}
