/*
 * Holds one audio frame with a pts. The payload takes one of three forms, chosen by constructor: a
 * length of bytes in a ring buffer, a short array, or a byte array. Each constructor leaves the
 * unused forms null or zero, and emptyFrame drops all references and zeroes length and pts.
 */
package com.ralsadex.airplay.player;

public class AirPlayAudioFrame {
    public AirPlayFrameRingBuffer ringBuffer;
    public int bufferLength;
    public short[] shortData;
    public byte[] byteData;
    public long pts;

    public AirPlayAudioFrame(AirPlayFrameRingBuffer ringBuffer, int bufferLength, long pts) {
        this.ringBuffer = ringBuffer;
        this.bufferLength = bufferLength;
        this.pts = pts;
        this.shortData = null;
        this.byteData = null;
    }

    public AirPlayAudioFrame(short[] shortData, long pts) {
        this.ringBuffer = null;
        this.bufferLength = 0;
        this.shortData = shortData;
        this.byteData = null;
        this.pts = pts;
    }

    public AirPlayAudioFrame(byte[] byteData, long pts) {
        this.ringBuffer = null;
        this.bufferLength = 0;
        this.shortData = null;
        this.byteData = byteData;
        this.pts = pts;
    }

    public void emptyFrame() {
        this.ringBuffer = null;
        this.bufferLength = 0;
        this.shortData = null;
        this.byteData = null;
        this.pts = 0;
    }
}
