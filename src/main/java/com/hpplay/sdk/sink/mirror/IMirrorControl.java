package com.hpplay.sdk.sink.mirror;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public interface IMirrorControl {
    String getRoomID();
    void release();
    long getFrameSize(int p0);
    abstract boolean load(Context p0);
    void startServer(Object... p0);
    void stopServer(Object... p0);
    abstract void init(Context p0, String p1);
    void startRender(Object p0, OutParameters p1);
    void stopRender(String p0, int p1);
}
