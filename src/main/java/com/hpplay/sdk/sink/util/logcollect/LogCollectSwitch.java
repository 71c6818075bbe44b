package com.hpplay.sdk.sink.util.logcollect;

public class LogCollectSwitch implements com.hpplay.logwriter.ILogcatCollect {
    public LogCollectSwitch() {
    }
    private static LogCollectSwitch sInstance;
    public static synchronized LogCollectSwitch getInstance() {
        if (sInstance == null) {
            sInstance = new LogCollectSwitch();
        }
        return sInstance;
    }
    public void start() {
    }
    public void stop() {
    }
}
