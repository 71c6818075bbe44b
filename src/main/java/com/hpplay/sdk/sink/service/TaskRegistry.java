package com.hpplay.sdk.sink.service;

public class TaskRegistry {
    public TaskRegistry() {
    }
    public static Object release() {
        return null;
    }
}
