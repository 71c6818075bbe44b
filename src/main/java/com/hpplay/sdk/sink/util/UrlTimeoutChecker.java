package com.hpplay.sdk.sink.util;

import android.os.Handler;
import android.os.Looper;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.protocol.DramaInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import java.util.ArrayList;
import java.util.List;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class UrlTimeoutChecker {
    public UrlTimeoutChecker() {
    }
    /** Switches the player screen to the episode after the one playing. */
    public static Runnable buildNextDrama() {
        return new DramaSwitch(1, null);
    }

    public static Runnable buildPreviousDrama() {
        return new DramaSwitch(-1, null);
    }

    /** Switches to the episode with this ID. */
    public static Runnable buildDrama(String dramaId) {
        return new DramaSwitch(0, dramaId);
    }
    /**
     * False when the cast url carries an expiry time ("expires", "Expires" or "deadline" in
     * seconds since 1970) that has passed; any other url is taken as valid.
     */
    public static boolean isUrlValid(OutParameters playInfo) {
        String url = playInfo == null ? null : playInfo.getPlayUrl();
        if (url == null) {
            return true;
        }
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            for (String name : new String[]{"expires", "Expires", "deadline"}) {
                String value = uri.getQueryParameter(name);
                if (value != null && value.matches("\\d{9,11}")) {
                    return Long.parseLong(value) * 1000 > System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }
    /** Runs the switch on the main thread. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Plays another episode of the sender's playlist (OutParameters.urls) in the open player
     * screen: the one step places from the playing one, or the one named.
     */
    private static final class DramaSwitch implements Runnable {
        private final int step;
        private final String dramaId;

        DramaSwitch(int step, String dramaId) {
            this.step = step;
            this.dramaId = dramaId;
        }

        @Override
        public void run() {
            OutParameters playing = BusinessManager.getInstance().getPlayInfo();
            if (playing == null || playing.urls == null) {
                SinkLog.w("UrlTimeoutChecker", "drama switch ignore, no playlist");
                return;
            }
            playing.getPlayUrl();
            List<String> ids = new ArrayList<>();
            for (DramaInfo drama : playing.urls) {
                if (drama != null && drama.urls != null) {
                    for (DramaInfo.UrlBean url : drama.urls) {
                        ids.add(url.id);
                    }
                }
            }
            String target = dramaId;
            if (target == null) {
                int index = ids.indexOf(playing.dramaID) + step;
                target = index >= 0 && index < ids.size() ? ids.get(index) : null;
            }
            if (target == null || !ids.contains(target) || target.equals(playing.dramaID)) {
                SinkLog.w("UrlTimeoutChecker", "drama switch ignore, target: " + target);
                return;
            }
            OutParameters next = playing.clone();
            next.dramaID = target;
            next.position = 0;
            BusinessManager.getInstance().playInHole(next);
        }
    }
}
