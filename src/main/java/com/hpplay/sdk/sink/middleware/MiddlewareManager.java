package com.hpplay.sdk.sink.middleware;

/** The middleware's view of a session's play: status goes on to CastControlManager, progress is kept. */
public class MiddlewareManager {
    private static MiddlewareManager sInstance;
    private final java.util.Map<String, Integer> progress = new java.util.concurrent.ConcurrentHashMap<>();

    public static synchronized MiddlewareManager getInstance() {
        if (sInstance == null) {
            sInstance = new MiddlewareManager();
        }
        return sInstance;
    }

    public void notifyStatus(String sessionId, int status) {
        CastControlManager.getInstance().notifyStatus(sessionId, status);
    }

    /** Position in ms, -1 once the play is over. */
    public void notifyProgress(String sessionId, int position) {
        if (sessionId != null) {
            progress.put(sessionId, position);
        }
    }
}
