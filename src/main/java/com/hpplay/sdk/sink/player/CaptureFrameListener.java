package com.hpplay.sdk.sink.player;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;

public interface CaptureFrameListener {
    default void onFrameCapture(Bitmap p0) {
    }
    default void onCaptureFrame(ByteBuffer p0, int p1, int p2, long p3) {
    }
}
