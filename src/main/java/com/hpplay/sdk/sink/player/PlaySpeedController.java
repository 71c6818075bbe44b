package com.hpplay.sdk.sink.player;

import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.OutParameters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Play speed and the intro/outro lengths to skip, per URL id, as senders and the cloud playlist
 * give them; the id given last is the current one.
 */
public class PlaySpeedController {
    private static PlaySpeedController sInstance;
    private final Map<String, int[]> skipDurations = new ConcurrentHashMap<>();
    private final Map<String, Float> speeds = new ConcurrentHashMap<>();
    private volatile String currentUrlId;

    public static synchronized PlaySpeedController getInstance() {
        if (sInstance == null) {
            sInstance = new PlaySpeedController();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public String getCurrentUrlId() {
        return currentUrlId;
    }

    /** The speed of the current URL, 1 when none was given. */
    public float getSpeed() {
        Float speed = currentUrlId == null ? null : speeds.get(currentUrlId);
        return speed == null ? 1.0f : speed;
    }

    public boolean hasSpeed(OutParameters info) {
        return info != null && !TextUtils.isEmpty(info.urlID) && speeds.containsKey(info.urlID);
    }

    /** Head and tail lengths (ms) to skip for a URL id, which becomes the current one. */
    public void setDurations(String urlId, int head, int tail) {
        if (TextUtils.isEmpty(urlId)) {
            return;
        }
        currentUrlId = urlId;
        skipDurations.put(urlId, new int[]{head, tail});
    }

    /** The same from the cloud playlist, where the lengths may come as text. */
    public void setSkipDurations(String uri, Object head, Object tail) {
        setDurations(uri, toInt(head), toInt(tail));
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
