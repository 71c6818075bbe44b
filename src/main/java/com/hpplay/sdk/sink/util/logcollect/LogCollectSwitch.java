package com.hpplay.sdk.sink.util.logcollect;

import com.hpplay.logwriter.LogWriter;
import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Copies this process's logcat output into LogWriter while log writing runs. */
public class LogCollectSwitch implements com.hpplay.logwriter.ILogcatCollect {
    private static LogCollectSwitch sInstance;
    private Process logcat;

    public static synchronized LogCollectSwitch getInstance() {
        if (sInstance == null) {
            sInstance = new LogCollectSwitch();
        }
        return sInstance;
    }

    public synchronized void start() {
        if (logcat != null) {
            return;
        }
        try {
            logcat = new ProcessBuilder("logcat", "-v", "time", "--pid=" + android.os.Process.myPid())
                    .redirectErrorStream(true).start();
        } catch (Exception e) {
            logcat = null;
            return;
        }
        final Process process = logcat;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        LogWriter.getInstance().writeLogcat(line + "\n");
                    }
                } catch (Exception e) {
                    // the collector was stopped
                }
            }
        }, "LogCollect");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void stop() {
        if (logcat != null) {
            logcat.destroy();
            logcat = null;
        }
    }
}
