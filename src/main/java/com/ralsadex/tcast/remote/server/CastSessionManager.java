package com.ralsadex.tcast.remote.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The phones connected over TCast, by the business id of their connection. */
public class CastSessionManager {
    private static final CastSessionManager INSTANCE = new CastSessionManager();
    private final Map<Integer, SessionItem> sessions = new ConcurrentHashMap<>();

    public static CastSessionManager getInstance() {
        return INSTANCE;
    }

    public void onConnected(int businessId, String ip) {
        sessions.put(businessId, new SessionItem(businessId, ip));
    }

    public void onDisconnected(int businessId, String ip) {
        sessions.remove(businessId);
    }

    public SessionItem getSession(int businessId) {
        return sessions.get(businessId);
    }

    public Map<Integer, SessionItem> getSessions() {
        return sessions;
    }

    public static class SessionItem {
        public final int businessId;
        public final String ip;
        /** The phone's name and id as the connection reported them. */
        public String sourceName;
        public String sourceId;
        /** Set on the session that owns the running document download. */
        public boolean active;

        SessionItem(int businessId, String ip) {
            this.businessId = businessId;
            this.ip = ip;
            this.sourceName = ip;
            this.sourceId = ip;
        }
    }
}
