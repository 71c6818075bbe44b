package com.hpplay.sdk.sink.mirror;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public interface IMirrorControl {
    String getRoomID();
    void release();
    long getFrameSize(int type);
    abstract boolean load(Context context);
    void startServer(Object... values);
    void stopServer(Object... values);
    abstract void init(Context context, String pluginPath);
    void startRender(Object surface, OutParameters outParameters);
    void stopRender(String sessionID, int playDeviceType);
}
