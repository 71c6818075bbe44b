package com.hpplay.sdk.sink.service;

import android.os.Message;

public class TaskMessageCallback implements android.os.Handler.Callback {
    public TaskMessageCallback(ServerTaskManager p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
