// Stand-in for the native Miracast sink (lib "MiracastSink": RTSP/RTP client and decoder): a Robolectric shadow of MiracastSession's natives; start returns at once and opens the RTSP control connection to the source on its own thread, no media is decoded; when that connection fails, or the source closes or breaks it, it closes its socket and reports the terminal event (2, network) as the native does.
package com.ralsadex.miracast.player;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = MiracastSession.class, isInAndroidSdk = false)
public class ShadowMiracastSession {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Socket> CONTROL = new ConcurrentHashMap<>();
    @RealObject
    private MiracastSession session;

    @Implementation
    protected long native_create(int mode, int codecType, int profile, int flags) {
        return NEXT.getAndIncrement();
    }

    /** As the native sink: the start returns at once and its thread dials the source, so a failed connection is reported as an ended one. */
    @Implementation
    protected int native_start(long handle, String ip, int port) {
        Socket socket = new Socket();
        CONTROL.put(handle, socket);
        Thread control = new Thread(() -> {
            try (socket) {
                socket.connect(new InetSocketAddress(ip, port), 3000);
                while (socket.getInputStream().read() >= 0) {
                }
            } catch (Exception broken) {
            }
            // Failed, or closed by the source, not by native_stop: the session ends as the native ends it.
            if (CONTROL.remove(handle, socket)) {
                try {
                    Method notify = MiracastSession.class.getDeclaredMethod("onNotifyFromNative", int.class, int.class, int.class, byte[].class);
                    notify.setAccessible(true);
                    notify.invoke(session, 2, 1, 0, null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }, "miracast-rtsp-" + handle);
        control.setDaemon(true);
        control.start();
        return 0;
    }

    @Implementation
    protected void native_stop(long handle) {
        Socket socket = CONTROL.remove(handle);
        try {
            if (socket != null) socket.close();
        } catch (Exception ignored) {
        }
    }

    @Implementation
    protected void native_destroy(long handle) {
        native_stop(handle);
    }

    @Implementation
    protected void native_setSurface(long handle, Surface surface, int left, int top, int right, int bottom) {
    }

    @Implementation
    protected void native_transKeycodeDown(long handle, int keycode) {
    }

    @Implementation
    protected void native_transKeycodeUp(long handle, int keycode) {
    }

    @Implementation
    protected void native_transTouchDown(long handle, int x, int y) {
    }

    @Implementation
    protected void native_transTouchMove(long handle, int x, int y) {
    }

    @Implementation
    protected void native_transTouchUp(long handle, int x, int y) {
    }
}
