package com.hpplay.sdk.sink.protocol;

public class InteractionFactory {
    public InteractionFactory() {
    }
    private static InteractionFactory sInstance;
    public static synchronized InteractionFactory getInstance() {
        if (sInstance == null) {
            sInstance = new InteractionFactory();
        }
        return sInstance;
    }
    public InteractionStrategy getStrategy() {
        return null;
    }
}
