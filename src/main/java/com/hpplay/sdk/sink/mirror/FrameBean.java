package com.hpplay.sdk.sink.mirror;

import java.nio.ByteBuffer;

public class FrameBean {
    public ByteBuffer byteBufferFrame;
    public int frameType;
    public long pts;
    public FrameBean() {
    }
}
