package com.hpplay.sdk.sink.player;

import java.nio.ByteBuffer;

public interface SnapshotListener {
    Object onSnapshot(ByteBuffer p0, int p1, int p2, int p3);
}
