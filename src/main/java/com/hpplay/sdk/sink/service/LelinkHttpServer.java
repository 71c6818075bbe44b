package com.hpplay.sdk.sink.service;

import android.content.Context;
import java.net.ServerSocket;

public class LelinkHttpServer {
    public LelinkHttpServer(Context p0, int p1) {
    }
    public java.net.ServerSocket getMyServerSocket() {
        return null;
    }
    public Object start() {
        return null;
    }
    public Object stop() {
        return null;
    }
    public Object setAllowedPorts(int[] p0) {
        return null;
    }
}
