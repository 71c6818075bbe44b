package com.hpplay.sdk.sink.protocol;

import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.BasePlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state the protocol bridge shares with the dispatcher and the players: the current Bridge,
 * the casts by key (sessions, players, UI controllers, views) and the server parameters by
 * service id. A few maps are read under other names (players/bridges are reverseControls,
 * sessionMap/activeCasts/playInfoMap are castSessions, businessMap is uiControls) and are the
 * same objects.
 */
public class BridgeContext {
    private static BridgeContext sInstance;
    public volatile Bridge bridge;
    public volatile OutParameters latestSession;
    public volatile OutParameters latestParameters;
    public volatile Object mDacpReverseCallback;
    public final Map<String, OutParameters> castSessions = new ConcurrentHashMap<>();
    public final Map<String, OutParameters> sessionMap = castSessions;
    public final Map<String, OutParameters> activeCasts = castSessions;
    public final Map<String, OutParameters> outParamsMap = new ConcurrentHashMap<>();
    public final Map<String, OutParameters> playInfoMap = castSessions;
    public final Map<Object, IReverseControl> reverseControls = new ConcurrentHashMap<>();
    public final Map<Object, IReverseControl> players = reverseControls;
    public final Map<Object, IReverseControl> bridges = reverseControls;
    public final Map<String, BusinessManager> uiControls = new ConcurrentHashMap<>();
    public final Map<String, BusinessManager> businessMap = uiControls;
    public final Map<String, BasePlayer> playerMap = new ConcurrentHashMap<>();
    public final Map<String, AbsPlayerView> viewMap = new ConcurrentHashMap<>();
    public final Map<Integer, InParameters> inParamMap = new ConcurrentHashMap<>();

    public static synchronized BridgeContext getInstance() {
        if (sInstance == null) {
            sInstance = new BridgeContext();
        }
        return sInstance;
    }

    /** Drops all shared state; the next getInstance starts empty. */
    public static synchronized void release() {
        sInstance = null;
    }
}
