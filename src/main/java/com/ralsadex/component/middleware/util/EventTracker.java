package com.ralsadex.component.middleware.util;

import com.umeng.analytics.MobclickAgent;

/** Reports an analytics event (id and label). */
public final class EventTracker {
    private EventTracker() {
    }

    public static void onEvent(String eventId, String label) {
        AppLogger.d("EventTracker", eventId + ": " + label);
        MobclickAgent.onEvent(AppContext.get(), eventId, label);
    }
}
