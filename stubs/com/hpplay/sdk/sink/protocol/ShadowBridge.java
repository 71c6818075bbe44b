// Stand-in for the native cast core liblelink behind Bridge: a Robolectric shadow that keeps the parameters and broadcast IPs the Java side reads back, answers success and reports server start/stop as the core does; it runs no protocol servers.
package com.hpplay.sdk.sink.protocol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(value = Bridge.class, isInAndroidSdk = false)
public class ShadowBridge {
    @RealObject
    private Bridge bridge;
    private InParameters in;
    private final List<String> broadcastIps = new ArrayList<>();

    /** The parameters the server was last started with, as the core holds them. */
    public InParameters getServerParameters() {
        return in;
    }

    private void report(int what) {
        OutParameters out = new OutParameters();
        out.what = what;
        if (in != null) {
            out.deviceName = in.deviceName;
            out.dlnaName = in.dlnaName;
            out.regType = in.regType;
            out.localIp = in.ip;
            out.port = Math.max(in.port, 0);
        }
        bridge.notify(out);
    }

    @Implementation
    protected int _initServer(InParameters parameters) {
        in = parameters.clone();
        return 0;
    }

    @Implementation
    protected int _startServer() {
        if (in == null) return -1;
        report(Bridge.WHAT_SERVER_STARTED);
        return CallBackkey.ZB_RequestResult_SUCCESS;
    }

    @Implementation
    protected int _stopServer() {
        report(Bridge.WHAT_SERVER_STOPED);
        return 0;
    }

    @Implementation
    protected int _changeDeviceName(String deviceName) {
        if (in == null) return -1;
        in.deviceName = deviceName;
        report(Bridge.WHAT_SERVER_STARTED);
        return 0;
    }

    @Implementation
    protected String _getPublishInfo(int type) {
        return "";
    }

    @Implementation
    protected String _getLelinkSoInfo(int type) {
        return type == Bridge.INFO_TYPE_VERSION ? "26512" : "";
    }

    @Implementation
    protected synchronized int _addBroadcastIp(String ip) {
        if (!broadcastIps.contains(ip)) broadcastIps.add(ip);
        return 0;
    }

    @Implementation
    protected synchronized int _removeBroadcastIp(String ip) {
        broadcastIps.remove(ip);
        return 0;
    }

    @Implementation
    protected synchronized int _clearBroadcastIp() {
        broadcastIps.clear();
        return 0;
    }

    @Implementation
    protected synchronized String[] _getBroadcastIpList() {
        return broadcastIps.toArray(new String[0]);
    }

    @Implementation
    protected int _changeAuthMode(int authMode, String authPwd) { return 0; }

    @Implementation
    protected int _publishService(InParameters parameters) { return 0; }

    @Implementation
    protected int _setMaxFps(int maxFps) { return 0; }

    @Implementation
    protected int _setPreemptMode(int type) { return 0; }

    @Implementation
    protected int _setDrectionUseBroadcast(int type) { return 0; }

    @Implementation
    protected int _setResolution(int width, int height) { return 0; }

    @Implementation
    protected int _setVolume(String sessionID, int position, int duration) { return 0; }

    @Implementation
    protected int _seekStart(String sessionID, int position) { return 0; }

    @Implementation
    protected int _seekComplete(String sessionID, int position) { return 0; }

    @Implementation
    protected int _setDuration(String sessionID, int duration) { return 0; }

    @Implementation
    protected int _setCurrentPosition(String sessionID, int duration) { return 0; }

    @Implementation
    protected int _setInfo(String sessionID, int what, int extra) { return 0; }

    @Implementation
    protected int _stop(String sessionID, int stopType, String dramaID) { return 0; }

    @Implementation
    protected int _pause(String sessionID, String dramaID) { return 0; }

    @Implementation
    protected int _start(String sessionID, String dramaID) { return 0; }

    @Implementation
    protected int _complete(String sessionID, int isFromPlayList) { return 0; }

    @Implementation
    protected int _load(String sessionID) { return 0; }

    @Implementation
    protected void _finalize() {
    }

    @Implementation
    protected int _sendPassThroughData(String sessionID, String data, int len) { return 0; }

    @Implementation
    protected void _setHisiDonglePlayerMode(int type) {
    }

    @Implementation
    protected int _changeTeleControlPort(int port) { return 0; }
}
