package com.hpplay.sdk.sink.reversecontrol;

import java.util.Arrays;

/**
 * One block of bytes to send: offset 0 up to the end of the buffer given.
 */
public class Packet {
    private final byte[] data;

    public Packet(byte[] buffer, int offset) {
        data = buffer == null ? null : Arrays.copyOfRange(buffer, offset, buffer.length);
    }

    public byte[] getData() {
        return data;
    }
}
