package com.hpplay.sdk.sink.util.decoder;

public class Decoder {
    public Decoder() {
    }
}
