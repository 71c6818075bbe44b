// Stand-in for the HiSight sink engine's media receiver and decoder (vendor engine and native decoders, not
// rebuilt): it binds the UDP ports it hands out, reports the connection on the caller's looper, and keeps the
// play/pause state and the surface; no stream is decoded.
package com.huawei.hisight.hisight.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.hisight.hisight.EventDispatcher;
import com.huawei.hisight.hisight.control.param.NegotiatedParams;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaManager {
    private final MediaListener listener;
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final Map<Integer, long[]> syncTimestamps = new HashMap<>();
    private final List<IAvSyncCallback> avSyncCallbacks = new ArrayList<>();
    private boolean active;
    private boolean started;
    private boolean playing;
    private Surface surface;
    private long lastPacketTime;

    public MediaManager(Context context, int sessionId, MediaListener listener, EventDispatcher dispatcher) {
        this.listener = listener;
    }

    public String getMediaCapability(int deviceType) {
        return "video/avc";
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private int bind(String localIp) {
        try {
            DatagramSocket socket = new DatagramSocket(null);
            socket.bind(new InetSocketAddress(localIp == null ? null : InetAddress.getByName(localIp), 0));
            sockets.add(socket);
            return socket.getLocalPort();
        } catch (Exception e) {
            return -1;
        }
    }

    public int allocatePort(ProjectionDevice device, int moduleId) {
        return bind(device.getLocalIpAddress());
    }

    public int allocateLocalPort(String localIp) {
        return bind(localIp);
    }

    public boolean start(ProjectionDevice device, int port, NegotiatedParams params, Handler tsHandler) {
        if (!active || port <= 0) {
            return false;
        }
        started = true;
        lastPacketTime = System.currentTimeMillis();
        new Handler(Looper.myLooper()).post(() -> {
            if (started) {
                listener.onConnectedSuccess();
            }
        });
        return true;
    }

    public void restart(ProjectionDevice device, int port, NegotiatedParams params, Handler tsHandler) {
        lastPacketTime = System.currentTimeMillis();
    }

    public boolean play() {
        playing = started;
        return playing;
    }

    public boolean pause() {
        playing = false;
        return started;
    }

    public void stop() {
        started = false;
        playing = false;
        for (DatagramSocket socket : sockets) {
            socket.close();
        }
        sockets.clear();
    }

    public void stopVtp() {
    }

    public void release() {
        stop();
        active = false;
        surface = null;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public boolean isPacketTimeout(long threshold) {
        return playing && System.currentTimeMillis() - lastPacketTime > threshold;
    }

    public void setOffset(long offset) {
    }

    public void setDisplayMode(int mode) {
    }

    public void setDisplaySize(int width, int height, int rotation) {
    }

    public void notifyEvent(int event, String param) {
    }

    public boolean setSyncTimestamps(int mediaType, long[] timestamps) {
        syncTimestamps.put(mediaType, timestamps);
        return true;
    }

    public long[] getSyncTimestamps(int mediaType) {
        return syncTimestamps.get(mediaType);
    }

    public boolean registerAvSyncCallback(IAvSyncCallback callback) {
        return callback != null && avSyncCallbacks.add(callback);
    }

    public boolean unregisterAvSyncCallback(IAvSyncCallback callback) {
        return avSyncCallbacks.remove(callback);
    }
}
