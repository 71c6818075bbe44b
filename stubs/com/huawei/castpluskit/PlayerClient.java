// Stand-in for the Huawei Cast+ kit's PlayerClient (vendor service, not served by any registry): keeps what the
// app sets and hands the kit's events, driven from the test's or the start's side, to the registered listeners.
package com.huawei.castpluskit;

import android.content.Context;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerClient {
    /** Sent once init has bound the client, as the kit does. */
    public static final int EVENT_ID_CLIENT_INITIALIZED = 4001;

    private static PlayerClient sInstance;

    private final List<IEventListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private boolean discoverable;
    private DeviceInfo deviceInfo;
    private AuthInfo authInfo;
    private HiSightCapability capability;
    private ConnectRequestChoice lastChoice;
    private Surface surface;
    private String playingDeviceId;

    public static synchronized PlayerClient getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerClient();
        }
        return sInstance;
    }

    public boolean init(Context context) {
        this.context = context.getApplicationContext();
        notifyEvent(new Event(EVENT_ID_CLIENT_INITIALIZED));
        return true;
    }

    public boolean deinit() {
        context = null;
        discoverable = false;
        playingDeviceId = null;
        return true;
    }

    public boolean registerCallback(IEventListener listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean unregisterCallback(IEventListener listener) {
        return listeners.remove(listener);
    }

    public boolean recordLog(boolean start) {
        return false;
    }

    public boolean setCapability(HiSightCapability capability) {
        this.capability = capability;
        return true;
    }

    public boolean setDiscoverable(boolean discoverable, DeviceInfo deviceInfo) {
        if (context == null) {
            return false;
        }
        this.discoverable = discoverable;
        this.deviceInfo = deviceInfo;
        return true;
    }

    public boolean setAuthMode(AuthInfo authInfo) {
        this.authInfo = authInfo;
        return context != null;
    }

    public boolean setConnectRequestChooseResult(ConnectRequestChoice choice) {
        this.lastChoice = choice;
        return context != null;
    }

    public boolean setHiSightSurface(Surface surface) {
        this.surface = surface;
        return surface != null;
    }

    public boolean play(TrackControl trackControl) {
        if (context == null || surface == null || trackControl == null) {
            return false;
        }
        playingDeviceId = trackControl.getTargetDeviceId();
        return true;
    }

    public boolean disconnectDevice(ProjectionDevice device) {
        playingDeviceId = null;
        return device != null;
    }

    /** The kit's side: a phone event reaches every registered listener. */
    public void notifyEvent(Event event) {
        for (IEventListener listener : listeners) {
            try {
                listener.onEvent(event);
            } catch (Exception ignored) {
            }
        }
    }

    /** The kit's side: a display event (PIN, connect request, network quality) reaches the listeners. */
    public void notifyDisplayEvent(int eventId, DisplayInfo info) {
        for (IEventListener listener : listeners) {
            try {
                listener.onDisplayEvent(eventId, info);
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isDiscoverable() { return discoverable; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public AuthInfo getAuthInfo() { return authInfo; }
    public HiSightCapability getCapability() { return capability; }
    public ConnectRequestChoice getLastChoice() { return lastChoice; }
    public String getPlayingDeviceId() { return playingDeviceId; }
}
