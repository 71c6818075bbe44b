package com.hpplay.sdk.sink.business.controller;

public class SelectRunnable implements java.lang.Runnable {
    public SelectRunnable() {
    }
    public void run() {
    }
}
