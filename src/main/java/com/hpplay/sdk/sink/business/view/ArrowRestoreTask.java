package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class ArrowRestoreTask implements java.lang.Runnable {
    public ArrowRestoreTask(PreemptDeviceManagerView p0, View p1, View p2) {
    }
    public void run() {
    }
}
