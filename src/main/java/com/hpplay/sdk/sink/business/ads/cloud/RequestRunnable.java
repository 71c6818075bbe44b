package com.hpplay.sdk.sink.business.ads.cloud;

/** Runs ahead of an ad request, off the main thread: answers kept too long are dropped. */
public class RequestRunnable implements java.lang.Runnable {
    private final ADRequest request;

    public RequestRunnable(ADRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        AdCloudCache.removeExpired();
    }
}
