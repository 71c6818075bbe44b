package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.protocol.BridgeContext;

/** When the SDK stops, the casts it remembers (open sessions, played items, the last opened) go. */
public class CastHistoryCache {

    public static void release() {
        BridgeContext context = BridgeContext.getInstance();
        context.castSessions.clear();
        context.playInfoMap.clear();
        context.latestParameters = null;
    }
}
