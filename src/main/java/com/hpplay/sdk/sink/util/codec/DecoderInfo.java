package com.hpplay.sdk.sink.util.codec;

public class DecoderInfo {
    public int height;
    public String name;
    public String type;
    public int width;
}
