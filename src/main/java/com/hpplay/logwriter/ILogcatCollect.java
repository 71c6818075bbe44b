package com.hpplay.logwriter;

/**
 * Collects the process's logcat output into LogWriter while log writing runs.
 */
public interface ILogcatCollect {
    void start();

    void stop();
}
