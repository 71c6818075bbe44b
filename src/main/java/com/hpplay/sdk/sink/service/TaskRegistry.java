package com.hpplay.sdk.sink.service;

public class TaskRegistry {
    private TaskRegistry() {
    }
    /** Nothing is held between server runs, so there is nothing to drop. */
    public static void release() {
    }
}
