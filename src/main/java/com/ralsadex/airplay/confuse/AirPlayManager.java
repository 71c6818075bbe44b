/*
 * Runs an AirPlay receiver on one named network interface. start creates a handler thread, opens
 * an HTTP server on a free port of the interface's address, registers two mDNS records for that
 * port, and notifies the observer; stop closes the server, the records, every session and the
 * thread, then notifies the observer. Requests arrive through ManagerServerListener, which routes
 * each one to the session owning its socket or creates a session keyed by that socket. Sessions
 * leave the map either through SessionCallbacks, which post to SessionHandler on the handler
 * thread, or through the server's session-closed callback. When the server itself closes, the
 * listener calls stop(false) and then start.
 */
package com.ralsadex.airplay.confuse;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.ralsadex.airplay.observer.IAirPlayObserver;
import com.ralsadex.airplay.player.IAirPlayPlayerFactory;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Owns the HTTP server, the mDNS channel and one AirPlaySession per key socket. start and stop
 * are synchronized, and every step checks its field for null first, so repeating either call
 * leaves finished steps alone.
 */
public class AirPlayManager {

    private static final String TAG = "AirPlayManager";
    /**
     * Network interface name, used to find the bind address and the hardware address, and passed
     * to each session and to the observer callbacks.
     */
    public String name;
    public IAirPlayObserver observer;
    public IAirPlayPlayerFactory playerFactory;

    /*
     * HTTP server receiving AirPlay requests.
     */
    public HttpServer httpServer;
    /**
     * Created in start when null and set to null by stop; it is the only listener this class adds
     * to the server.
     */
    public ManagerServerListener httpListener;

    /*
     * Thread and handler closing sessions asynchronously.
     */
    public HandlerThread handlerThread;
    /**
     * A SessionHandler bound to handlerThread's looper; both are null before start and after stop.
     */
    public Handler handler;

    /*
     * AirPlay discovery service.
     */
    public JmDNS dnsService;

    /**
     * Given to every AirPlaySession created in onRequest; an exiting session reports a socket
     * here.
     */
    public class SessionCallbacks implements AirPlaySession.SessionCallback {
        public SessionCallbacks() {
        }

        public void onSessionExited(Socket ownerSocket) {
            Log.i(TAG, logTag() + "onExited");
            if (ownerSocket != null) {
                Log.i(TAG,
                        logTag()
                                + "onExited from AirPlaySession "
                                + ownerSocket.toString());
            }
            // After stop has cleared the thread and handler, the exit is only logged and no
            // removal is queued.
            if ((handlerThread != null) && (handler != null)) {
                // Removal is posted as message 1 rather than done inline, so the map update and
                // the close run on the handler thread instead of the caller's thread.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = ownerSocket;
                handler.sendMessage(msg);
            }
        }

        /**
         * Counts all AirPlay sessions in the manager's map, not only the caller's.
         */
        public int getSessionCount() {
            return sessions.size();
        }
    }

    /**
     * Static and holding the manager through a WeakReference, so queued messages do not keep the
     * manager reachable; once the manager is collected, messages are ignored.
     */
    public static class SessionHandler extends Handler {
        public WeakReference<AirPlayManager> manager;

        public SessionHandler(AirPlayManager parent, Looper looper) {
            super(looper);
            manager = new WeakReference<AirPlayManager>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            if (manager != null && manager.get() != null) {
                AirPlayManager parent = manager.get();
                switch (msg.what) {
                    // Message 1 removes the session keyed by the given socket and closes it with
                    // close(true); a socket that is not a key, such as one a session merely owns,
                    // removes nothing. Other message codes are ignored.
                    case 1:
                        Log.i(TAG, parent.logTag() + "async close AirPlaySession");
                        Socket ownerSocket = (Socket) msg.obj;
                        if (!parent.sessions.isEmpty() && ownerSocket != null) {
                            AirPlaySession airPlaySession =
                                    parent.sessions.remove(ownerSocket);
                            if (airPlaySession != null) {
                                airPlaySession.close(true);
                            }
                        }
                        break;
                }

            }
        }
    }

    public class ManagerServerListener implements HttpServer.HttpServerListener {

        @Override
        public void onServerClosed() {
            Log.i(TAG, logTag() + "httpServerClosed");
            /*
             * Restart all the AirPlay services after the HTTP server closed.
             */
            stop(false);
            // stop(false) reports onAirPlayTerminated with false, and start then reports
            // onAirPlaySetup; because stop set httpListener to null, the new server gets a fresh
            // ManagerServerListener.
            start();
        }

        @Override
        public void onRequest(final HttpRequest2 request) {
            if (request == null) {
                return;
            }
            HttpConnection connection = request.connection;
            if (connection == null) {
                return;
            }
            Socket socket = connection.socket;
            if (socket == null) {
                return;
            }

            if (!sessions.isEmpty()) {
                Iterator<Map.Entry<Socket, AirPlaySession>> iterator =
                        sessions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Socket, AirPlaySession> entry = iterator
                            .next();
                    AirPlaySession airPlaySession = entry
                            .getValue();
                    if (airPlaySession.isOwnSocket(socket)) {
                        airPlaySession.handleRequest(request);
                        return;
                    }
                }
            }

            // Uses handlerThread's looper, which start creates before the server that delivers
            // these requests.
            AirPlaySession airPlaySession = new AirPlaySession(context,
                    socket, new SessionCallbacks(), name, playerFactory,
                    handlerThread.getLooper(), observer);
            sessions.put(socket, airPlaySession);
            airPlaySession.handleRequest(request);
        }

        @Override
        public void onSessionClosed(Socket ownerSocket) {
            if (ownerSocket == null) {
                return;
            }
            Log.i(TAG,
                    logTag() + "httpSessionClosed from "
                            + ownerSocket.toString());
            if (!sessions.isEmpty()) {
                Iterator<Map.Entry<Socket, AirPlaySession>> iterator =
                        sessions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Socket, AirPlaySession> entry = iterator
                            .next();
                    Socket socket = entry.getKey();
                    AirPlaySession airPlaySession = entry
                            .getValue();
                    // Identity comparison: the key must be the same Socket object.
                    if (ownerSocket == socket) {
                        iterator.remove();
                        airPlaySession.close(true);
                        return;
                    }
                    if (airPlaySession.isOwnSocket(ownerSocket)) {
                        if (airPlaySession.isOwnSocket(ownerSocket)
                                && ownerSocket != airPlaySession.ownerSocket
                                && !airPlaySession.playbackSessions.isEmpty()) {
                            Iterator<Map.Entry<String, PlaybackSession>> playbackIterator =
                                    airPlaySession.playbackSessions
                                            .entrySet()
                                            .iterator();
                            while (playbackIterator.hasNext()) {
                                Map.Entry<String, PlaybackSession> playbackEntry = playbackIterator
                                        .next();
                                PlaybackSession playbackSession = playbackEntry
                                        .getValue();
                                if (playbackSession.isOwnSocket(ownerSocket)) {
                                    playbackIterator.remove();
                                    playbackSession.close(true);
                                    break;
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Keyed by the socket that first sent a request. The handler thread removes entries while
     * listener callbacks iterate, and ConcurrentHashMap iterators tolerate that without
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<Socket, AirPlaySession> sessions =
            new ConcurrentHashMap<Socket, AirPlaySession>();
    public Context context;

    public AirPlayManager(Context context, String name,
                          IAirPlayPlayerFactory airPlayPlayerFactory, IAirPlayObserver airPlayObserver) {
        // Keeps the application context, so a short-lived context passed in is not retained.
        this.context = context.getApplicationContext();
        this.name = name;
        this.playerFactory = airPlayPlayerFactory;
        this.observer = airPlayObserver;
    }

    /**
     * The hash code in hex tells log lines of separate instances apart; a hash code of 255 gives
     * "ff@".
     */
    public final String logTag() {
        return Integer.toHexString(this.hashCode()) + "@";
    }

    public synchronized void start() {
        Log.i(TAG, logTag() + "start");
        Log.i(TAG, String.format("BUILD_TYPE=%s, VERSION_CODE=%d, VERSION_NAME=%s",
                "release", 1L,
                "1.0"));
        Log.i(TAG,
                String.format(
                        "branch name: %s, commit id: %s, release date: %s",
                        "develop-v1.0", "3c041a1a6f9ead98aa4b1aa02c4f5039c2a91c43",
                        "2022-09-21 13:56:21"));

        // The thread and handler come first, so sessions created through the server have a looper.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG, 0);
            handlerThread.start();
        }
        if (handler == null) {
            handler = new SessionHandler(this, handlerThread.getLooper());
        }
        /*
         * 1. start HTTP server.
         */
        Log.v(TAG, logTag() + "startHTTPServer");
        if (httpServer == null) {
            // With no address for the interface, no server starts, registration below is skipped
            // as well, and only the observer call runs.
            InetAddress inetAddress = HexDump.getInterfaceAddress(name);
            if (inetAddress != null) {
                int port = 0;
                try {
                    // Binds port 0 so the system picks a free port on that address, records the
                    // number and closes the probe; the server then binds that same number. A
                    // failed probe leaves port 0 and skips the server.
                    ServerSocket testSocket = new ServerSocket(0, 1, inetAddress);
                    port = testSocket.getLocalPort();
                    testSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (port > 0) {
                    Log.v(TAG,
                            logTag() + "startHTTPServer at ip: "
                                    + inetAddress.getHostAddress() + ", port: "
                                    + port);
                    httpServer = new HttpServer();
                    boolean opened;
                    // Opens the listening socket unless the new server already has one; a backlog
                    // of 0 asks ServerSocket for its default queue length.
                    if (httpServer.serverSocket == null) {
                        opened = false;
                        try {
                            httpServer.bindAddress = inetAddress;
                            httpServer.port = port;
                            httpServer.serverSocket = new ServerSocket(httpServer.port, 0, httpServer.bindAddress);
                            opened = true;
                        } catch (IOException e) {
                            // the server stays closed and is released below
                        }
                    } else {
                        opened = true;
                    }
                    if (opened) {
                        if (httpListener == null) {
                            httpListener = new ManagerServerListener();
                        }
                        // Listener and state are set before the server thread starts, so the
                        // thread sees them from its first run.
                        httpServer.listeners.add(httpListener);
                        synchronized (httpServer) {
                            httpServer.state = 0;
                        }
                        StringBuffer threadName = new StringBuffer("Cyber.HTTPServer/")
                                .append(httpServer.serverSocket.getLocalSocketAddress());
                        httpServer.thread = new Thread(httpServer, threadName.toString());
                        httpServer.thread.start();
                    } else {
                        // When binding failed, the server is closed and httpServer left null, so
                        // registration is skipped and a later start tries again.
                        Thread serverThread = httpServer.thread;
                        if (serverThread != null) {
                            serverThread.interrupt();
                        }
                        httpServer.thread = null;
                        httpServer.close();
                        httpServer = null;
                    }
                }
            }
        }

        /*
         * 2. register AirPlay service.
         */
        Log.v(TAG, logTag() + "registerAirPlayServices");
        // Records are registered only while a server is up, and they advertise its port.
        if (dnsService == null && httpServer != null) {
            int port = httpServer.port;
            InetAddress inetAddress = HexDump.getInterfaceAddress(name);
            if (inetAddress != null) {
                String macAddress;
                try {
                    // Builds the MAC text from the interface's hardware address: each byte is
                    // masked to 0..255 and written as two lowercase hex digits, colon-separated,
                    // so bytes {10, -1} give "0a:ff".
                    NetworkInterface networkInterface = NetworkInterface.getByName(name);
                    if (networkInterface != null) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress != null) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < hardwareAddress.length; i++) {
                                if (i != 0) {
                                    buffer.append(":");
                                }
                                String hex = Integer.toHexString(hardwareAddress[i] & 0xff);
                                if (hex.length() == 1) {
                                    hex = "0" + hex;
                                }
                                buffer.append(hex);
                            }
                            macAddress = buffer.toString();
                        } else {
                            macAddress = null;
                        }
                    } else {
                        macAddress = null;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    macAddress = null;
                }
                // An empty hardware address yields an empty string and also takes this branch.
                if (macAddress == null || macAddress.isEmpty()) {
                    // Fall back to a pseudo MAC address seeded with the Android ID
                    String androidId = Settings.Secure.getString(
                            AirPlayMdnsRecords.getInstance(context).appContext.getContentResolver(),
                            "android_id");
                    long seed;
                    if (androidId != null) {
                        // Both branches read the id as an unsigned hex number; on API 26 and up
                        // the library call does it.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 26) {
                            // A non-hex id, or one wider than 64 bits, throws
                            // NumberFormatException out of start.
                            seed = Long.parseUnsignedLong(androidId, 16);
                        } else {
                            int length = androidId.length();
                            if (length <= 0) {
                                throw new NumberFormatException("For input string: \"" + androidId + "\"");
                            }
                            if (androidId.charAt(0) == '-') {
                                throw new NumberFormatException(String.format(
                                        "Illegal leading minus sign on unsigned string %s.", androidId));
                            }
                            // Ids over 12 digits parse all but the last digit signed, then compute
                            // 16*head+digit. Adding Long.MIN_VALUE to both sides makes the signed
                            // comparison order them as unsigned, so a result that wrapped below
                            // head throws. Shorter ids fit a plain signed parse: "1a" gives 26.
                            if (length > 12) {
                                int lastIndex = length - 1;
                                long head = Long.parseLong(androidId.substring(0, lastIndex), 16);
                                int digit = Character.digit(androidId.charAt(lastIndex), 16);
                                if (digit < 0) {
                                    throw new NumberFormatException("Bad digit at end of " + androidId);
                                }
                                seed = 16 * head + digit;
                                if ((sdkInt >= 26 ? Long.compareUnsigned(seed, head)
                                        : Long.compare(seed + Long.MIN_VALUE,
                                        head + Long.MIN_VALUE)) < 0) {
                                    throw new NumberFormatException(String.format(
                                            "String value %s exceeds range of unsigned long.", androidId));
                                }
                            } else {
                                seed = Long.parseLong(androidId, 16);
                            }
                        }
                    } else {
                        // A missing id gives seed 0.
                        seed = 0L;
                    }
                    Random random = new Random();
                    // Seed 0 leaves Random unseeded, so the last three bytes change on every
                    // start; any other seed yields the same three bytes for the same id each time.
                    if (seed != 0L) {
                        random.setSeed(seed);
                    }
                    // Three fixed leading bytes and three from nextInt(255), each 0 to 254,
                    // formatted as two hex digits; a draw of 7 gives "07".
                    String[] parts = {String.format("%02x", 82),
                            String.format("%02x", 84), String.format("%02x", 0),
                            String.format("%02x", random.nextInt(255)),
                            String.format("%02x", random.nextInt(255)),
                            String.format("%02x", random.nextInt(255))};
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < 6; i++) {
                        if (i != 0) {
                            buffer.append(":");
                        }
                        String part = parts[i];
                        if (part.length() == 1) {
                            part = "0" + part;
                        }
                        buffer.append(part);
                    }
                    macAddress = buffer.toString();
                }
                try {
                    // If a record call throws, dnsService stays set, so later start calls skip
                    // registration until stop clears it.
                    dnsService = JmDNS.create(inetAddress, null, 0L);
                    ServiceInfo addressRecord;

                    // The RAOP record is registered before the AirPlay record; both carry the same
                    // port and MAC text.
                    addressRecord = AirPlayMdnsRecords.getInstance(context).buildRaopRecord(port, macAddress);
                    if (dnsService != null) dnsService.registerService(addressRecord);

                    addressRecord = AirPlayMdnsRecords.getInstance(context).buildAirPlayRecord(port, macAddress);
                    if (dnsService != null) dnsService.registerService(addressRecord);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Called on every start, even when neither server nor records came up.
        if (observer != null) {
            observer.onAirPlaySetup(name);
        }
    }

    /**
     * result is only forwarded to onAirPlayTerminated: AirPlay.stop passes true and the
     * server-closed restart passes false. Every step checks its own field, so stop before start
     * just reports termination.
     */
    public synchronized void stop(boolean result) {
        Log.i(TAG, logTag() + "stop");
        /*
         * 1. close HTTP server.
         */
        Log.v(TAG, logTag() + "stopHTTPServer");
        if (httpServer != null) {
            // The listener is removed before close, so this shutdown cannot reach onServerClosed,
            // which would call start again.
            if (httpListener != null)
                httpServer.listeners.remove(httpListener);
            httpListener = null;
            Thread serverThread = httpServer.thread;
            if (serverThread != null) {
                serverThread.interrupt();
            }
            httpServer.thread = null;
            httpServer.close();
            httpServer = null;
        }

        /*
         * 2. unregister AirPlay service.
         */
        Log.v(TAG, logTag() + "unregisterAirPlayServices");
        if (dnsService != null) {
            // Unregistering and closing each sit in their own try, so a failure in one still runs
            // the other and dnsService is still cleared.
            try {
                dnsService.unregisterAllServices();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                dnsService.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            dnsService = null;
        }

        // Every session is closed with close(false), unlike the true passed on the message and
        // listener paths, and the map is then emptied.
        if (!sessions.isEmpty()) {
            Iterator<Map.Entry<Socket, AirPlaySession>> iterator =
                    sessions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Socket, AirPlaySession> entry = iterator
                        .next();
                AirPlaySession airPlaySession = entry
                        .getValue();
                airPlaySession.close(false);
            }
            sessions.clear();
        }
        // quitSafely ends the looper after already-due messages; removeCallbacksAndMessages(null)
        // then drops whatever is still queued, and with both fields null, later session exits are
        // only logged.
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // The observer hears of termination last, after every resource above is released.
        if (observer != null) {
            observer.onAirPlayTerminated(this.name, result);
        }
    }
}
