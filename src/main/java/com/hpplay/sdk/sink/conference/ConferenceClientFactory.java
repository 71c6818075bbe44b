package com.hpplay.sdk.sink.conference;

import android.content.Context;

public class ConferenceClientFactory {
    public ConferenceClientFactory() {
    }
    public static ThreadCount create(Context p0, IConferenceCallback p1) {
        return null;
    }
}
