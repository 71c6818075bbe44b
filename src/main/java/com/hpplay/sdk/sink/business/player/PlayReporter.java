package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** Tells the sender, through the protocol bridge, what the player view does with its cast. */
public class PlayReporter {
    private static final String TAG = "PlayReporter";

    private static Bridge bridge() {
        return BridgeContext.getInstance().bridge;
    }

    public void reportPause(String key) {
        if (bridge() != null) {
            bridge().pause(key);
        }
    }

    public void reportResume(String key) {
        reportStart(key);
    }

    public void reportStart(String key) {
        if (bridge() != null) {
            bridge().start(key);
        }
    }

    public void reportStop(String key) {
        if (bridge() != null) {
            bridge().stop(key, false);
        }
    }

    public void reportVolume(String key) {
        if (bridge() != null) {
            bridge().updateVolume(key);
        }
    }

    public void reportVolumeChange(String key) {
        reportVolume(key);
    }

    public void onPrepared(OutParameters playInfo, IPlayer player) {
        reportPrepared(playInfo, player);
    }

    public void reportCastEnabled(String key, boolean enabled) {
        SinkLog.i(TAG, "reportCastEnabled " + key + " " + enabled);
    }

    /** A prepared cast sends its volume and, for a pushed URL, its duration. */
    public void reportPrepared(OutParameters playInfo, IPlayer player) {
        if (bridge() == null || playInfo == null || playInfo.isAD) {
            return;
        }
        bridge().updateVolume(playInfo.getKey());
        if (playInfo.castType == Bridge.CASTTYPE_URL) {
            bridge().setDuration(playInfo.getKey(), player.getDuration());
        }
    }

    public void reportReopen(OutParameters playInfo, int seekTime) {
        SinkLog.i(TAG, "reportReopen " + playInfo.getKey() + " at " + seekTime);
    }

    public void reportSeek(String key, int position) {
        if (bridge() != null) {
            bridge().seekStart(key, position);
        }
    }

    public void reportError(String key, int what, int extra) {
        if (bridge() != null) {
            bridge().setError(key, what, extra);
        }
    }
}
