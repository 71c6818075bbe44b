package com.ralsadex.tcast.core.mirror.source;

import android.app.Instrumentation;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The control channel of a capture session: the peer sends key codes (4 bytes each) that are injected. */
public class ControlSource extends SocketSource {

    public interface Callback extends SocketSource.Callback {
    }

    private volatile boolean started;

    public ControlSource(Callback callback) {
        super(callback);
    }

    public void start() {
        started = true;
    }

    @Override
    protected void onPeerInput(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        Instrumentation instrumentation = new Instrumentation();
        while (!released) {
            int keyCode;
            try {
                keyCode = data.readInt();
            } catch (java.io.EOFException e) {
                return;
            }
            if (started) {
                try {
                    instrumentation.sendKeyDownUpSync(keyCode);
                } catch (RuntimeException e) {
                    Log.w("ControlSource", "inject " + keyCode + " " + e);
                }
            }
        }
    }
}
