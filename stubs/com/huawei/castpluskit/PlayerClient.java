// Stand-in for the Huawei Cast+ kit's PlayerClient (vendor library, not served by any registry): it binds the
// app's HiSight sink service (com.huawei.hisight.service.PlayerSinkService) and forwards the calls to it through
// IPlayerSink. For a phone it plays the kit's part (its network protocol is not rebuilt): a phone that asks to
// connect (the start's line "huawei", or a test) is handed to the sink, after the PIN when the auth mode asks one.
package com.huawei.castpluskit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerClient {
    private static final String TAG = "PlayerClient";
    /** Sent once init has bound the sink service, as the kit does. */
    public static final int EVENT_ID_CLIENT_INITIALIZED = 4001;
    private static final String SINK_SERVICE = "com.huawei.hisight.service.PlayerSinkService";
    /** The TV shows this PIN; the phone connects once it sends the same digits. */
    public static final int EVENT_ID_SHOW_PIN = 4010;
    private static final int AUTH_MODE_PIN = 2;
    private static final int CHOICE_REJECT = 0;
    private static final int DEVICE_TYPE_PHONE = 1;

    private static PlayerClient sInstance;

    private final List<IEventListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile IPlayerSink sink;
    private boolean discoverable;
    private AuthInfo authInfo;
    private ConnectRequestChoice lastChoice;
    /** Phones shown a PIN, by id, each with the PIN it must send. */
    private final Map<String, DisplayInfo> waitingPhones = new ConcurrentHashMap<>();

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
        if (choice != null && choice.getChoice() == CHOICE_REJECT) {
            // A phone refused while it waits for its PIN is not taken; a connected one the sink drops.
            if (choice.getProjectionDevice() == null) {
                waitingPhones.clear();
            } else {
                waitingPhones.remove(choice.getProjectionDevice().getDeviceId());
            }
        }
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

    /**
     * The kit's side: a phone at ip (its cast control port) asks to connect to the discoverable TV. With PIN
     * authentication the kit shows the TV's PIN (the password set, else one of its own) and waits for the phone
     * to send it; otherwise it hands the phone to the sink, which reports the request and the connection.
     */
    public boolean phoneAsks(String deviceId, String deviceName, String ip, int port) {
        if (sink == null || !discoverable) {
            Log.w(TAG, "phone " + deviceName + " not taken: the TV is not discoverable");
            return false;
        }
        ProjectionDevice phone = new ProjectionDevice(deviceId, deviceName, DEVICE_TYPE_PHONE, localAddress(), ip, port,
                new byte[0]);
        AuthInfo auth = authInfo;
        if (auth == null || auth.getAuthMode() != AUTH_MODE_PIN) {
            return call(() -> sink.connectDevice(phone));
        }
        String pin = TextUtils.isEmpty(auth.getPassword())
                ? String.format("%06d", new SecureRandom().nextInt(1_000_000)) : auth.getPassword();
        DisplayInfo shown = new DisplayInfo(phone, pin, 0);
        waitingPhones.put(deviceId, shown);
        notifyDisplayEvent(EVENT_ID_SHOW_PIN, shown);
        return true;
    }

    /** The kit's side: the phone sends the PIN that the TV shows; the right one connects it. */
    public boolean phoneSendsPin(String deviceId, String pin) {
        DisplayInfo shown = waitingPhones.get(deviceId);
        if (shown == null || !shown.getPinCode().equals(pin)) {
            Log.w(TAG, "PIN refused for phone " + deviceId);
            return false;
        }
        waitingPhones.remove(deviceId);
        return call(() -> sink.connectDevice(shown.getProjectionDevice()));
    }

    /** The kit's side: the phone leaves; the sink ends its connection. */
    public boolean phoneLeaves(String deviceId) {
        boolean waiting = waitingPhones.remove(deviceId) != null;
        return call(() -> sink.disconnectDevice(deviceId)) || waiting;
    }

    /** The TV's address on its network interface (eth*, wlan*), on which the kit meets phones. */
    private static String localAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (network.isUp() && network.getName().matches("(eth|wlan)\\d*")) {
                    for (InetAddress address : Collections.list(network.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (java.net.SocketException e) {
            Log.w(TAG, "no network interface: " + e);
        }
        return null;
    }

    public boolean isDiscoverable() { return discoverable; }
    public AuthInfo getAuthInfo() { return authInfo; }
    public ConnectRequestChoice getLastChoice() { return lastChoice; }
}
