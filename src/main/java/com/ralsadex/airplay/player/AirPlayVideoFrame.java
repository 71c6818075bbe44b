/*
 * Holds one video frame: a pts, a type code, the frame's width and height, and a crop rectangle
 * given by left, top, width and height. The payload is either a byte array or a length of bytes in
 * a ring buffer, chosen by constructor, with the other form left null or zero. emptyFrame clears
 * everything and sets type back to TYPE_BASE.
 */
package com.ralsadex.airplay.player;

public class AirPlayVideoFrame {
    /**
     * These are values for the type field; the constructors store type as passed and do not check
     * it against them.
     */
    public static final int TYPE_BASE = 0x00;
    public static final int TYPE_CODEC_SPECIFIC_DATA = 0x01;
    public static final int TYPE_SPS_NALU = 0x02;
    public static final int TYPE_PPS_NALU = 0x03;
    public static final int TYPE_KEY_FRAME = 0x04;

    public AirPlayFrameRingBuffer ringBuffer;
    public int bufferLength;
    public byte[] data;
    public long pts;
    public int type;
    public int width;
    public int height;
    public int crop_left;
    public int crop_top;
    public int crop_width;
    public int crop_height;

    public AirPlayVideoFrame(byte[] data, long pts, int type, int width, int height, int crop_left, int crop_top, int crop_width, int crop_height) {
        this.ringBuffer = null;
        this.bufferLength = 0;
        this.data = data;

        this.pts = pts;
        this.type = type;
        this.width = width;
        this.height = height;
        this.crop_left = crop_left;
        this.crop_top = crop_top;
        this.crop_width = crop_width;
        this.crop_height = crop_height;
    }

    public AirPlayVideoFrame(AirPlayFrameRingBuffer ringBuffer, int bufferLength, long pts, int type, int width, int height, int crop_left, int crop_top, int crop_width, int crop_height) {
        this.ringBuffer = ringBuffer;
        this.bufferLength = bufferLength;
        this.data = null;

        this.pts = pts;
        this.type = type;
        this.width = width;
        this.height = height;
        this.crop_left = crop_left;
        this.crop_top = crop_top;
        this.crop_width = crop_width;
        this.crop_height = crop_height;
    }

    public void emptyFrame() {
        this.ringBuffer = null;
        this.bufferLength = 0;
        this.data = null;

        this.pts = 0;
        this.type = TYPE_BASE;
        this.width = 0;
        this.height = 0;
        this.crop_left = 0;
        this.crop_top = 0;
        this.crop_width = 0;
        this.crop_height = 0;
    }
}
