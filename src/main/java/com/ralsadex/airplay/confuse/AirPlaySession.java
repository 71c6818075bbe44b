package com.ralsadex.airplay.confuse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dd.plist.BinaryPropertyListParser;
import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.ralsadex.airplay.core.NativeJNI;
import com.ralsadex.airplay.observer.IAirPlayObserver;
import com.ralsadex.airplay.player.AirPlayFrameRingBuffer;
import com.ralsadex.airplay.player.IAirPlayAudioFramePlayer;
import com.ralsadex.airplay.player.IAirPlayAudioFramePlayerListenerForUser;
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
 * opens a new PlaybackSession. Its RTSP requests set up screen mirroring: a SETUP of stream type
 * 110 opens a TcpDataServer whose frames go to a video frame player, one of type 96 a native UDP
 * data server whose PCM frames go to an audio frame player. When its last playback
 * session closes, the session tells the manager, which closes it on the manager's thread.
 */
public class AirPlaySession {
    private static final String TAG = "AirPlaySession";

    public interface SessionCallback {
        void onSessionExited(Socket ownerSocket);

        int getSessionCount();
    }

    /** What a mirroring TcpDataServer asks of its session. */
    public interface SessionListener extends TcpDataServer.TcpDataServerListener {
        void close();

        boolean isMuted();

        void onSetMuteMode(boolean muted);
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
    public EventServer eventServer;
    public TimingServer timingServer;
    public TcpDataServer mirroring;
    public long audioServer;
    public IAirPlayAudioFramePlayer audioPlayer;
    public volatile boolean muted;

    /**
     * The native UDP data server writes each decoded PCM frame into ring and then calls
     * handleAudioFrame; true when the frame was dropped.
     */
    public class AudioBridge {
        public final AirPlayFrameRingBuffer ring = new AirPlayFrameRingBuffer(64 * 1024);

        public boolean handleAudioFrame(int length, long pts) {
            IAirPlayAudioFramePlayer player = audioPlayer;
            if (player == null) {
                ring.readDataDone(length);
                return true;
            }
            return player.submitFrame(ring, length, pts);
        }
    }

    private final SessionListener mirroringListener = new SessionListener() {
        @Override
        public void close() {
            handler.post(() -> closeMirroring(true));
        }

        @Override
        public boolean isMuted() {
            return muted;
        }

        @Override
        public void onSetMuteMode(boolean isMuted) {
            muted = isMuted;
        }
    };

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
        if ("RTSP".equals(request.protocol)) {
            handleRtspRequest(request);
            return;
        }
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

    private void handleRtspRequest(HttpRequest2 request) {
        HttpResponse2 response = new HttpResponse2();
        response.setProtocol("RTSP");
        response.setVersion("1.0");
        response.setStatusCode(200);
        response.putHeader("Server", AirPlayMdnsRecords.getInstance(context).getUserAgent());
        if (request.hasHeader("CSeq")) {
            response.putHeader("CSeq", request.getHeaderValue("CSeq"));
        }
        if ("SETUP".equals(request.getMethod()) && request.hasBody()) {
            try {
                NSDictionary setup = (NSDictionary) BinaryPropertyListParser.parse(request.getBody());
                NSDictionary reply = new NSDictionary();
                NSArray streams = (NSArray) setup.objectForKey("streams");
                if (streams != null && streams.count() > 0
                        && ((NSNumber) ((NSDictionary) streams.objectAtIndex(0)).objectForKey("type")).intValue() == 110) {
                    closeMirroring(false);
                    mirroring = new TcpDataServer(request.connection.socket, ciphers, 0L, mirroringListener, name,
                            playerFactory, observer, new HashMap<String, String>());
                    mirroring.open();
                    NSDictionary stream = new NSDictionary();
                    stream.put("type", 110);
                    stream.put("dataPort", mirroring.getNativePort());
                    reply.put("streams", new NSArray(stream));
                } else if (streams != null && streams.count() > 0
                        && ((NSNumber) ((NSDictionary) streams.objectAtIndex(0)).objectForKey("type")).intValue() == 96) {
                    reply.put("streams", new NSArray(setUpAudio(request.connection.socket)));
                } else if (streams == null) {
                    // The first SETUP of a session asks for the event and timing ports.
                    if (eventServer == null) {
                        eventServer = new EventServer();
                        eventServer.start();
                        timingServer = new TimingServer();
                        timingServer.start();
                    }
                    reply.put("eventPort", eventServer.getPort());
                    reply.put("timingPort", timingServer.getPort());
                }
                response.setContentType("application/x-apple-binary-plist");
                response.setBody(BinaryPropertyListWriter.writeToArray(reply));
            } catch (Exception e) {
                Log.w(TAG, "SETUP: " + e);
                response.setStatusCode(400);
            }
        } else if ("SET_PARAMETER".equals(request.getMethod())
                && "application/x-dmap-tagged".equals(request.getContentType()) && request.hasBody()) {
            DmapParser dmap = new DmapParser(request.getBody());
            if (audioPlayer != null) {
                audioPlayer.updateTextualMetadata(dmap.getItemName(), dmap.getArtist(), dmap.getAlbum(), 0);
            }
        } else if ("TEARDOWN".equals(request.getMethod())) {
            closeMirroring(false);
            closeAudio();
        }
        request.sendResponse(response);
    }

    private NSDictionary setUpAudio(Socket socket) {
        closeAudio();
        String remoteIP = socket.getInetAddress().getHostAddress();
        audioServer = NativeJNI.createNativeUDPDataServer(socket.getLocalAddress().getHostAddress().getBytes(), new byte[16],
                16, false, 0L);
        audioPlayer = playerFactory.queryAirPlayAudioFramePlayer(name, remoteIP, false);
        if (audioPlayer != null) {
            audioPlayer.setListenerForUser(new IAirPlayAudioFramePlayerListenerForUser() {
                @Override
                public void onReady() {
                    IAirPlayAudioFramePlayer player = audioPlayer;
                    if (player != null && player.checkPlayer()) {
                        player.start();
                    }
                }

                @Override
                public void onError() {
                    handler.post(AirPlaySession.this::closeAudio);
                }

                @Override
                public void onViewExited() {
                    handler.post(AirPlaySession.this::closeAudio);
                }
            });
            audioPlayer.init();
            playerFactory.startViewForAirPlayAudioFramePlayer(audioPlayer);
        }
        NativeJNI.runNativeUDPDataServer(audioServer, new AudioBridge());
        if (observer != null) {
            observer.onAirPlayAudioSessionSetup(name, remoteIP, false, new HashMap<String, String>());
        }
        NSDictionary stream = new NSDictionary();
        stream.put("type", 96);
        stream.put("dataPort", NativeJNI.getNativeUDPDataServerDataPort(audioServer));
        stream.put("controlPort", NativeJNI.getNativeUDPDataServerControlPort(audioServer));
        return stream;
    }

    public synchronized void closeAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        if (audioServer != 0) {
            NativeJNI.destroyNativeUDPDataServer(audioServer);
            audioServer = 0;
            if (observer != null) {
                observer.onAirPlayAudioSessionClosed(name, ownerSocket != null ? ownerSocket.getInetAddress().getHostAddress() : null,
                        false, false);
            }
        }
    }

    public synchronized void closeMirroring(boolean fromNative) {
        if (mirroring != null) {
            mirroring.closeSession(fromNative);
            mirroring = null;
        }
    }

    public synchronized void close(boolean deviceForceClose) {
        closeMirroring(false);
        closeAudio();
        if (eventServer != null) {
            eventServer.stop();
            timingServer.stop();
            eventServer = null;
            timingServer = null;
        }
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
