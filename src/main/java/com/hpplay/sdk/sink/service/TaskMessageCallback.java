package com.hpplay.sdk.sink.service;

import android.os.Handler;
import android.os.Message;

/**
 * ServerTaskManager's handler: EVENT_RE_TRY (1), queued after a 204 error, starts the server again.
 */
public class TaskMessageCallback implements Handler.Callback {
    private final ServerTaskManager owner;

    public TaskMessageCallback(ServerTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.startServer();
            return true;
        }
        return false;
    }
}
