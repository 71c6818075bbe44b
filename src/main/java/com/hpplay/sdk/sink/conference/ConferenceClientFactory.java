package com.hpplay.sdk.sink.conference;

import android.content.Context;

/**
 * Builds the conference engine. The engine is a plugin that this build does not carry, so there is
 * none to build and ConferenceClient stays without a delegate.
 */
public class ConferenceClientFactory {
    private ConferenceClientFactory() {
    }

    public static ThreadCount create(Context context, IConferenceCallback callback) {
        return null;
    }
}
