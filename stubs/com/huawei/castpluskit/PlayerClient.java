// Stand-in for the Huawei Cast+ kit's PlayerClient (vendor library, not served by any registry): it binds the
// app's HiSight sink service (com.huawei.hisight.service.PlayerSinkService) and forwards the calls to it through
// IPlayerSink; the kit's own events (client bound, PIN) are driven from the test's or the start's side.
package com.huawei.castpluskit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerClient {
    private static final String TAG = "PlayerClient";
    /** Sent once init has bound the sink service, as the kit does. */
    public static final int EVENT_ID_CLIENT_INITIALIZED = 4001;
    private static final String SINK_SERVICE = "com.huawei.hisight.service.PlayerSinkService";

    private static PlayerClient sInstance;

    private final List<IEventListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile IPlayerSink sink;
    private boolean discoverable;
    private AuthInfo authInfo;
    private ConnectRequestChoice lastChoice;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IPlayerSink connected = IPlayerSink.Stub.asInterface(binder);
            if (connected == null) {
                Log.w(TAG, "sink service not reachable: " + name);
                return;
            }
            sink = connected;
            for (IEventListener listener : listeners) {
                call(() -> connected.registerCallback(listener));
            }
            notifyEvent(new Event(EVENT_ID_CLIENT_INITIALIZED));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sink = null;
        }
    };

    private interface SinkCall {
        boolean run() throws RemoteException;
    }

    public static synchronized PlayerClient getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerClient();
        }
        return sInstance;
    }

    private boolean call(SinkCall call) {
        if (sink == null) {
            return false;
        }
        try {
            return call.run();
        } catch (RemoteException | RuntimeException e) {
            Log.w(TAG, "sink call failed: " + e);
            return false;
        }
    }

    public boolean init(Context context) {
        this.context = context.getApplicationContext();
        return this.context.bindService(new Intent().setClassName(this.context, SINK_SERVICE), connection,
                Context.BIND_AUTO_CREATE);
    }

    public boolean deinit() {
        if (context != null) {
            context.unbindService(connection);
        }
        context = null;
        sink = null;
        discoverable = false;
        return true;
    }

    public boolean registerCallback(IEventListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return false;
        }
        listeners.add(listener);
        call(() -> sink.registerCallback(listener));
        return true;
    }

    public boolean unregisterCallback(IEventListener listener) {
        call(() -> sink.unregisterCallback(listener));
        return listeners.remove(listener);
    }

    public boolean recordLog(boolean start) {
        return call(() -> sink.recordLog(start));
    }

    public boolean setCapability(HiSightCapability capability) {
        return call(() -> sink.setCapability(capability));
    }

    public boolean setDiscoverable(boolean discoverable, DeviceInfo deviceInfo) {
        boolean done = call(() -> sink.setDiscoverable(discoverable, deviceInfo));
        if (done) {
            this.discoverable = discoverable;
        }
        return done;
    }

    public boolean setAuthMode(AuthInfo authInfo) {
        boolean done = call(() -> sink.setAuthMode(authInfo));
        if (done) {
            this.authInfo = authInfo;
        }
        return done;
    }

    public boolean setConnectRequestChooseResult(ConnectRequestChoice choice) {
        lastChoice = choice;
        return call(() -> sink.setConnectRequestChooseResult(choice));
    }

    public boolean setHiSightSurface(Surface surface) {
        return call(() -> sink.setHiSightSurface(surface));
    }

    public boolean play(TrackControl trackControl) {
        return call(() -> sink.play(trackControl));
    }

    public boolean disconnectDevice(ProjectionDevice device) {
        return device != null && call(() -> sink.disconnectDevice(device.getDeviceId()));
    }

    /** The kit's side: an event of its own (e.g. client bound) reaches every registered listener. */
    public void notifyEvent(Event event) {
        for (IEventListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    /** The kit's side: a display event of its own (e.g. the PIN to show) reaches the listeners. */
    public void notifyDisplayEvent(int eventId, DisplayInfo info) {
        for (IEventListener listener : listeners) {
            listener.onDisplayEvent(eventId, info);
        }
    }

    public boolean isDiscoverable() { return discoverable; }
    public AuthInfo getAuthInfo() { return authInfo; }
    public ConnectRequestChoice getLastChoice() { return lastChoice; }
}
