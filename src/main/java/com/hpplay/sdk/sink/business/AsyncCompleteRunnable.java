package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.protocol.OutParameters;

/** Reports, off the main thread, that the dispatcher accepted and started a cast. */
public class AsyncCompleteRunnable implements java.lang.Runnable {
    private final Dispatcher dispatcher;
    private final OutParameters out;

    public AsyncCompleteRunnable(Dispatcher dispatcher, OutParameters out) {
        this.dispatcher = dispatcher;
        this.out = out;
    }

    public void run() {
        if (out != null) {
            CloudReporter.getInstance().reportSuccess(out, "");
        }
    }
}
