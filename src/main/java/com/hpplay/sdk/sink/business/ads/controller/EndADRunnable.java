package com.hpplay.sdk.sink.business.ads.controller;

public class EndADRunnable implements java.lang.Runnable {
    public EndADRunnable() {
    }
    public void run() {
    }
}
