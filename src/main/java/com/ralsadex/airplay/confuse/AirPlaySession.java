package com.ralsadex.airplay.confuse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralsadex.airplay.core.NativeJNI;
import com.ralsadex.airplay.observer.IAirPlayObserver;
import com.ralsadex.airplay.player.IAirPlayPlayerFactory;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One AirPlay client, keyed by the socket of its first request. Its HTTP requests go to the
 * PlaybackSession they belong to (by socket or X-Apple-Session-ID); a request of a new session id
 * opens a new PlaybackSession. When its last playback session closes, the session tells the
 * manager, which closes it on the manager's thread.
 */
public class AirPlaySession {
    private static final String TAG = "AirPlaySession";

    public interface SessionCallback {
        void onSessionExited(Socket ownerSocket);

        int getSessionCount();
    }

    public final Context context;
    public Socket ownerSocket;
    public final SessionCallback callback;
    public final String name;
    public final IAirPlayPlayerFactory playerFactory;
    public final IAirPlayObserver observer;
    public final Handler handler;
    public long ciphers;
    public int sessionCount;
    public final Map<String, PlaybackSession> playbackSessions = new ConcurrentHashMap<>();

    private final PlaybackSessionManager.SessionRegistry registry = new PlaybackSessionManager.SessionRegistry() {
        @Override
        public int getSessionCount() {
            return sessionCount;
        }

        @Override
        public void closeSession(final String sessionId, int sessionNumber) {
            handler.post(() -> {
                PlaybackSession session = sessionId == null ? null : playbackSessions.remove(sessionId);
                if (session != null) {
                    session.close(false);
                }
                if (playbackSessions.isEmpty()) {
                    callback.onSessionExited(ownerSocket);
                }
            });
        }
    };

    public AirPlaySession(Context context, Socket ownerSocket, SessionCallback callback, String name,
                          IAirPlayPlayerFactory playerFactory, Looper looper, IAirPlayObserver observer) {
        this.context = context.getApplicationContext();
        this.ownerSocket = ownerSocket;
        this.callback = callback;
        this.name = name;
        this.playerFactory = playerFactory;
        this.observer = observer;
        this.handler = new Handler(looper);
        this.ciphers = NativeJNI.createNativeCryptoCiphers();
    }

    public boolean isOwnSocket(Socket socket) {
        if (socket == null) {
            return false;
        }
        if (socket == ownerSocket) {
            return true;
        }
        for (PlaybackSession session : playbackSessions.values()) {
            if (session.isOwnSocket(socket)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void handleRequest(HttpRequest2 request) {
        for (PlaybackSession session : playbackSessions.values()) {
            if (session.matchesSession(request)) {
                session.handleRequest(request);
                return;
            }
        }
        Socket socket = request.connection.socket;
        String sessionId = request.getHeaderValue("X-Apple-Session-ID");
        if (sessionId == null) {
            sessionId = Integer.toHexString(socket.hashCode());
        }
        Map<String, String> params = new HashMap<>();
        String userAgent = request.getHeaderValue("User-Agent");
        if (userAgent != null) {
            params.put("User-Agent", userAgent);
        }
        Log.i(TAG, "new playback session " + sessionId + " from " + socket);
        PlaybackSession session = new PlaybackSession(context, sessionId, sessionCount++, socket, ciphers, registry,
                name, playerFactory, observer, params);
        playbackSessions.put(sessionId, session);
        session.handleRequest(request);
    }

    public synchronized void close(boolean deviceForceClose) {
        Iterator<PlaybackSession> iterator = playbackSessions.values().iterator();
        while (iterator.hasNext()) {
            PlaybackSession session = iterator.next();
            iterator.remove();
            session.close(deviceForceClose);
        }
        if (ownerSocket != null) {
            try {
                ownerSocket.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e);
            }
            ownerSocket = null;
        }
        if (ciphers != 0) {
            NativeJNI.destroyNativeCryptoCiphers(ciphers);
            ciphers = 0;
        }
    }
}
