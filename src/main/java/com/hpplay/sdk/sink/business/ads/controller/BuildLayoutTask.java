package com.hpplay.sdk.sink.business.ads.controller;

public class BuildLayoutTask {
    public BuildLayoutTask() {
    }
}
