package com.hpplay.sdk.sink.util;

public class SessionTaskScheduler {
    public static int AUDIO_TIMEOUT_TASK;
    public static int TASK_AUDIO_TIMEOUT;
    public static int TASK_HEARTBEAT;
    public static int TASK_SECONDARY;
    public static int TYPE_PLAY;
    public SessionTaskScheduler() {
    }
    private static SessionTaskScheduler sInstance;
    public static synchronized SessionTaskScheduler getInstance() {
        if (sInstance == null) {
            sInstance = new SessionTaskScheduler();
        }
        return sInstance;
    }
    public boolean cancel(String p0) {
        return false;
    }
    public boolean cancel(int p0) {
        return false;
    }
    public Object start(int p0) {
        return null;
    }
    public Object schedule(String p0, long p1, DelayedCastCallback p2) {
        return null;
    }
    public Object schedule(int p0, int p1, DelayedCastCallback p2) {
        return null;
    }
    public Object schedule(int p0, long p1, DelayedCastCallback p2) {
        return null;
    }
}
