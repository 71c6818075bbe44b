package com.hpplay.sdk.sink.mirror.usb;

import android.content.Context;

public class UsbMirrorProxy {
    public UsbMirrorProxy() {
    }
    public boolean isSurfaceView() {
        return false;
    }
    public Object stopServer(Context p0) {
        return null;
    }
    public Object stopRecord(String p0, int p1) {
        return null;
    }
    public int startServer(Context p0, String p1, Object p2) {
        return 0;
    }
}
