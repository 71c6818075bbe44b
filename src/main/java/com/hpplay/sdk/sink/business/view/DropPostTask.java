package com.hpplay.sdk.sink.business.view;

import android.view.ViewGroup;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;

public class DropPostTask implements java.lang.Runnable {
    public DropPostTask(PreemptDeviceManagerView p0, PreemptDevice p1, ViewGroup p2) {
    }
    public void run() {
    }
}
