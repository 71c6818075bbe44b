package com.hpplay.sdk.sink.business.player.surface;

public class YUVData {
    public Object byteBuffer;
    public Object height;
    public Object pts;
    public Object width;
    public YUVData() {
    }
}
