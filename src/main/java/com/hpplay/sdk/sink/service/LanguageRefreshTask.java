package com.hpplay.sdk.sink.service;

public class LanguageRefreshTask implements java.lang.Runnable {
    public LanguageRefreshTask(LelinkCastImpl p0) {
    }
    public void run() {
    }
}
