package com.ralsadex.airplay.confuse;

/**
 * What a PlaybackSession asks of the session that holds it: how many playback sessions there
 * are (only the latest one plays), and to close one.
 */
public class PlaybackSessionManager {
    public interface SessionRegistry extends PlaybackSession.SessionCallback {
        int getSessionCount();

        void closeSession(String sessionId, int sessionNumber);
    }
}
