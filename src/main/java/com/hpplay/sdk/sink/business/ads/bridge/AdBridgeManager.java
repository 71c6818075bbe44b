package com.hpplay.sdk.sink.business.ads.bridge;

import java.util.ArrayList;
import java.util.List;

/** Every ad bridge alive (the shared one and the host players' ones), so that all can be released. */
public class AdBridgeManager {
    private static final List<AdBridge> sBridges = new ArrayList<>();

    static synchronized void add(AdBridge bridge) {
        sBridges.add(bridge);
    }

    static synchronized void remove(AdBridge bridge) {
        sBridges.remove(bridge);
    }

    public static void release() {
        List<AdBridge> bridges;
        synchronized (AdBridgeManager.class) {
            bridges = new ArrayList<>(sBridges);
        }
        for (AdBridge bridge : bridges) {
            bridge.releaseAll();
        }
    }
}
