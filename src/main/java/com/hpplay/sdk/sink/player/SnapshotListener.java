package com.hpplay.sdk.sink.player;

import java.nio.ByteBuffer;

public interface SnapshotListener {
    Object onSnapshot(ByteBuffer byteBuffer, int width, int height, int extra);
}
