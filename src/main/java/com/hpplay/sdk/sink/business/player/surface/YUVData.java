package com.hpplay.sdk.sink.business.player.surface;

public class YUVData {
    public Object byteBuffer;
    public int height;
    public Object pts;
    public int width;
    public YUVData() {
    }
}
