package com.hpplay.sdk.sink.feature;

import java.nio.ByteBuffer;

public class VideoFrame {
    public RawData rawData;
    public int type;
    public YUVData yuvData;
    public VideoFrame() {
    }
    public static class RawData {
        public byte[] data;
        public int height;
        public int length;
        public long pts;
        public int width;
        public RawData() {
        }
    }
    public static class YUVData {
        public java.nio.ByteBuffer byteBuffer;
        public int height;
        public long pts;
        public int width;
        public YUVData() {
        }
    }
}
