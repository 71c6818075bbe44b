package com.hpplay.sdk.sink.player;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;

public interface CaptureFrameListener {
    default void onFrameCapture(Bitmap bitmap) {
    }
    default void onCaptureFrame(ByteBuffer buffer, int width, int height, long pts) {
    }
}
