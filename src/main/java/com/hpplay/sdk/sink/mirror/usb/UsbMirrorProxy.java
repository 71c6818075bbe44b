package com.hpplay.sdk.sink.mirror.usb;

import android.content.Context;

import java.io.File;

/**
 * The SDK's side of the USB mirroring library at libPath: it runs once the library is there; the
 * USB mirror draws on a TextureView.
 */
public class UsbMirrorProxy {
    private boolean running;

    public boolean isSurfaceView() {
        return false;
    }

    /** 0 when started, -1 when the library is missing (the entrance then retries). */
    public int startServer(Context context, String libPath, Object orientation) {
        running = new File(libPath).isFile();
        return running ? 0 : -1;
    }

    public void stopServer(Context context) {
        running = false;
    }

    public void stopRecord(String path, int type) {
    }
}
