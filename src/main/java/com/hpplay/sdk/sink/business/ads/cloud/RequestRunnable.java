package com.hpplay.sdk.sink.business.ads.cloud;

public class RequestRunnable implements java.lang.Runnable {
    public RequestRunnable(ADRequest p0) {
    }
    public void run() {
    }
}
