package com.hpplay.sdk.sink.business.multiple;

public class PollRunnable implements java.lang.Runnable {
    public PollRunnable() {
    }
    public void run() {
    }
}
