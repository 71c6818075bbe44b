package com.huawei.hisight.hisight;

import android.content.Context;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.huawei.castpluskit.AuthInfo;
import com.huawei.castpluskit.ConnectRequestChoice;
import com.huawei.castpluskit.DeviceInfo;
import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.RemoteCtrlKeyEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sink.base.common.device.DeviceRegistry;
import sink.base.common.util.SinkLogger;

/**
 * The sink's core: one HiSightSession per client process (keyed by its pid, which is also the
 * session id), all run on one looper thread, and the events of each reach that client's listeners.
 */
public class HiSightManager {
    private static final String TAG = "HiSight-HiSightManager";
    private static final int CHOICE_REJECT = 0;
    private static final int MEDIA_TYPE_VIDEO = 0;

    private final Context context;
    private final DeviceRegistry deviceRegistry;
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final HandlerThread sessionThread = new HandlerThread("HiSight-Session");
    private final Map<Integer, HiSightSession> sessions = new ConcurrentHashMap<>();
    private volatile boolean discoverable;
    private volatile DeviceInfo deviceInfo;

    public HiSightManager(Context context, DeviceRegistry deviceRegistry) {
        this.context = context;
        this.deviceRegistry = deviceRegistry;
        sessionThread.start();
    }

    DeviceRegistry getDeviceRegistry() {
        return deviceRegistry;
    }

    EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    private HiSightSession session(int pid) {
        return sessions.computeIfAbsent(pid, id -> {
            HiSightSession session = new HiSightSession(context, sessionThread.getLooper(), id, 0, this);
            session.start();
            return session;
        });
    }

    public boolean connectDevice(int pid, ProjectionDevice device) {
        return session(pid).connectDevice(device);
    }

    public boolean disconnectDevice(int pid, ProjectionDevice device) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.disconnect(device);
    }

    public boolean play(int pid, ProjectionDevice device) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.play(device);
    }

    public boolean pause(int pid, ProjectionDevice device) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.pause(device);
    }

    public boolean setSurface(int pid, Surface surface) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.setSurface(surface);
    }

    public boolean setCapability(int pid, HiSightCapability capability) {
        return session(pid).setCapability(capability);
    }

    public boolean registerCallback(int pid, IEventListener callback) {
        return eventDispatcher.register(pid, callback);
    }

    public boolean unregisterCallback(int pid, IEventListener callback) {
        return eventDispatcher.unregister(pid, callback);
    }

    public void setRemoteCtrlEventProcessor(int pid, IRemoteCtrlEventProcessor processor) {
        session(pid).setEventProcessor(processor);
    }

    public boolean isSupportRemoteCtrl(int pid) {
        return sessions.containsKey(pid);
    }

    public boolean sendKeyEvent(int pid, KeyEvent keyEvent) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.sendRemoteCtrlKeyEvent(new RemoteCtrlKeyEvent(keyEvent));
    }

    public boolean sendMotionEvent(int pid, MotionEvent motionEvent) {
        return sendRemoteCtrlEvent(pid, new RemoteCtrlEvent(motionEvent));
    }

    public boolean sendRemoteCtrlEvent(int pid, RemoteCtrlEvent event) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.sendRemoteCtrlEvent(event);
    }

    public boolean addAvSyncCallback(int pid, IAvSyncCallback callback) {
        return session(pid).setAvSyncCallback(callback);
    }

    public boolean removeAvSyncCallback(int pid, IAvSyncCallback callback) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.removeAvSyncCallback(callback);
    }

    public long[] readAvSyncData(int pid, int timeoutMs) {
        HiSightSession session = sessions.get(pid);
        return session == null ? null : session.getMediaTimestamps(MEDIA_TYPE_VIDEO);
    }

    public boolean writeAvSyncData(int pid, int timeoutMs, long[] data) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.pushMediaTimestamps(MEDIA_TYPE_VIDEO, data);
    }

    /** Whether phones may find this sink, and under which name. */
    public boolean setDiscoverable(int pid, boolean discoverable, DeviceInfo deviceInfo) {
        if (discoverable && deviceInfo == null) {
            return false;
        }
        this.discoverable = discoverable;
        this.deviceInfo = deviceInfo;
        SinkLogger.info(TAG, "discoverable " + discoverable + " as " + (deviceInfo == null ? null : deviceInfo.getDeviceName()));
        return true;
    }

    /** The kit asks a phone for the PIN before it connects (the auth mode is the kit's): the sink only takes a mode. */
    public boolean setAuthMode(int pid, AuthInfo authInfo) {
        return authInfo != null;
    }

    /** The TV's answer to a connect request: a rejected phone is disconnected from its session. */
    public boolean setConnectRequestChooseResult(ConnectRequestChoice choice) {
        if (choice == null || choice.getProjectionDevice() == null) {
            return false;
        }
        if (choice.getChoice() != CHOICE_REJECT) {
            return true;
        }
        ProjectionDevice device = deviceRegistry.findDevice(choice.getProjectionDevice().getDeviceId());
        boolean done = false;
        for (HiSightSession session : sessions.values()) {
            done |= device != null && session.disconnect(device);
        }
        return done;
    }

    public boolean setSinkPlayerParameters(int pid, int width, int height, int winX, int winY) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.setRemoteControllerParams(width, height, winX, winY);
    }

    public boolean setPlayerInfo(int pid, int event, String playerInfo) {
        HiSightSession session = sessions.get(pid);
        return session != null && session.inputJsonData(event, playerInfo);
    }

    void notifyEvent(int sessionId, int eventId, ProjectionDevice device) {
        SinkLogger.info(TAG, "event " + eventId + " of session " + sessionId + " " + device);
        eventDispatcher.dispatchEvent(sessionId, new com.huawei.castpluskit.Event(eventId));
    }

    /**
     * Events with a detail (a connect request, a media error code) go out as display events. A phone
     * reaches connectDevice only once the kit has taken it (after its PIN, with PIN authentication).
     */
    void notifyEventWithDetail(int sessionId, int eventId, ProjectionDevice device, String detail, int code) {
        eventDispatcher.dispatchDisplayEvent(sessionId, eventId, new DisplayInfo(device, null, code));
    }

    void notifyDisplayInfo(int sessionId, int eventId, DisplayInfo displayInfo) {
        eventDispatcher.dispatchDisplayEvent(sessionId, eventId, displayInfo);
    }

    public void release() {
        for (HiSightSession session : sessions.values()) {
            session.destroy();
        }
        sessions.clear();
        eventDispatcher.release();
        sessionThread.quitSafely();
    }
}
