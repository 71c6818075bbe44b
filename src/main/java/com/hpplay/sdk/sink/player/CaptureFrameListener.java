package com.hpplay.sdk.sink.player;

import java.nio.ByteBuffer;

public interface CaptureFrameListener {
    void onCaptureFrame(ByteBuffer p0, int p1, int p2, long p3);
}
