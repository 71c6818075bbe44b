package com.hpplay.sdk.sink.util.codec;

public class DecoderInfo {
    public int height;
    public Object name;
    public Object type;
    public int width;
    public DecoderInfo() {
    }
}
