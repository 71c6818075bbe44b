package com.hpplay.sdk.sink.business;

public class UrlNonComplianceToast implements java.lang.Runnable {
    public UrlNonComplianceToast(Dispatcher p0) {
    }
    public void run() {
    }
}
