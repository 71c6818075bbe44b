// Stand-in for the native cast core liblelink behind Bridge: a Robolectric shadow that keeps the parameters and broadcast IPs the Java side reads back, answers success and reports server start/stop as the core does. For the phone it listens on the server's address and port (any free port when none is fixed) for a plain push, "GET /cast?url=URL[&type=photo|video|audio]", which it hands to the SDK as the core hands a URL cast; what the SDK hands the core for the phones (play state, pass-through data) it keeps as sent, in order; the core's own protocols are not run.
package com.hpplay.sdk.sink.protocol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(value = Bridge.class, isInAndroidSdk = false)
public class ShadowBridge {
    @RealObject
    private Bridge bridge;
    private InParameters in;
    private final List<String> broadcastIps = new ArrayList<>();
    private ServerSocket pushSocket;
    private int pushes;
    private final List<String[]> sent = new CopyOnWriteArrayList<>();

    /** What the core was handed for the phones, in order: {what, sessionID, value}, e.g. {"duration", "s-1", "60000"}, {"pass", "s-1", json}. */
    public List<String[]> getSent() {
        return sent;
    }

    private int send(String what, String sessionID, Object value) {
        sent.add(new String[]{what, sessionID, String.valueOf(value)});
        return 0;
    }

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
            out.port = pushSocket != null ? pushSocket.getLocalPort() : Math.max(in.port, 0);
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
        openPushPort();
        report(Bridge.WHAT_SERVER_STARTED);
        return CallBackkey.ZB_RequestResult_SUCCESS;
    }

    @Implementation
    protected int _stopServer() {
        closePushPort();
        report(Bridge.WHAT_SERVER_STOPED);
        return 0;
    }

    private synchronized void openPushPort() {
        closePushPort();
        if (in.ip == null || in.ip.isEmpty()) {
            return;
        }
        try {
            ServerSocket socket = new ServerSocket();
            socket.bind(new InetSocketAddress(InetAddress.getByName(in.ip), Math.max(in.port, 0)));
            pushSocket = socket;
            Log.i("ShadowBridge", "push on " + in.ip + ":" + socket.getLocalPort());
            Thread thread = new Thread(() -> acceptPushes(socket), "lelink-push");
            thread.setDaemon(true);
            thread.start();
        } catch (Exception e) {
            Log.w("ShadowBridge", "no push port on " + in.ip + ": " + e);
        }
    }

    private synchronized void closePushPort() {
        if (pushSocket != null) {
            try {
                pushSocket.close();
            } catch (Exception ignored) {
            }
            pushSocket = null;
        }
    }

    private void acceptPushes(ServerSocket socket) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                String line = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
                String[] request = line == null ? new String[0] : line.split(" ");
                Map<String, String> query = new HashMap<>();
                String path = request.length > 1 ? request[1] : "";
                int q = path.indexOf('?');
                if (q >= 0) {
                    for (String pair : path.substring(q + 1).split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        }
                    }
                    path = path.substring(0, q);
                }
                String answer;
                if (path.equals("/cast") && query.containsKey("url")) {
                    OutParameters out = new OutParameters();
                    out.what = Bridge.WHAT_SERVER_CAST;
                    out.castType = Bridge.CASTTYPE_URL;
                    out.protocol = Bridge.PROTOCOL_LELINK;
                    String type = String.valueOf(query.get("type"));
                    out.mimeType = type.equals("photo") ? Bridge.MIMETYPE_PHOTO : type.equals("video") ? Bridge.MIMETYPE_VIDEO
                            : type.equals("audio") ? Bridge.MIMETYPE_AUDIO : Bridge.MIMETYPE_UNKNOWN;
                    out.sessionID = "push-" + (++pushes);
                    out.sourceIp = client.getInetAddress().getHostAddress();
                    out.url = query.get("url");
                    bridge.notify(out);
                    answer = "HTTP/1.0 200 OK\r\n\r\n" + out.sessionID + "\n";
                } else {
                    answer = "HTTP/1.0 404 Not Found\r\n\r\n";
                }
                OutputStream os = client.getOutputStream();
                os.write(answer.getBytes(StandardCharsets.UTF_8));
                os.flush();
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    Log.w("ShadowBridge", "push: " + e);
                }
            }
        }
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
    protected int _seekStart(String sessionID, int position) { return send("seek", sessionID, position); }

    @Implementation
    protected int _seekComplete(String sessionID, int position) { return send("seeked", sessionID, position); }

    @Implementation
    protected int _setDuration(String sessionID, int duration) { return send("duration", sessionID, duration); }

    @Implementation
    protected int _setCurrentPosition(String sessionID, int duration) { return 0; }

    @Implementation
    protected int _setInfo(String sessionID, int what, int extra) { return 0; }

    @Implementation
    protected int _stop(String sessionID, int stopType, String dramaID) { return send("stop", sessionID, stopType); }

    @Implementation
    protected int _pause(String sessionID, String dramaID) { return send("pause", sessionID, dramaID); }

    @Implementation
    protected int _start(String sessionID, String dramaID) { return send("start", sessionID, dramaID); }

    @Implementation
    protected int _complete(String sessionID, int isFromPlayList) { return send("complete", sessionID, isFromPlayList); }

    @Implementation
    protected int _load(String sessionID) { return 0; }

    @Implementation
    protected void _finalize() {
    }

    @Implementation
    protected int _sendPassThroughData(String sessionID, String data, int len) { return send("pass", sessionID, data); }

    @Implementation
    protected void _setHisiDonglePlayerMode(int type) {
    }

    @Implementation
    protected int _changeTeleControlPort(int port) { return 0; }
}
