package com.hpplay.sdk.sink.business.view;

public class CloseFragmentTask implements java.lang.Runnable {
    public CloseFragmentTask() {
    }
    public void run() {
    }
}
