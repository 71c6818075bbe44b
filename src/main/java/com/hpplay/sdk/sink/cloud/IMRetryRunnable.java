package com.hpplay.sdk.sink.cloud;

public class IMRetryRunnable implements java.lang.Runnable {
    public IMRetryRunnable() {
    }
    public void run() {
    }
}
