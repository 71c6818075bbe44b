package com.hpplay.sdk.sink.business.view;

public class DismissRunnable implements java.lang.Runnable {
    public DismissRunnable(BaseToastView p0) {
    }
    public void run() {
    }
}
