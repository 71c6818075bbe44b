package com.hpplay.sdk.sink.business.view;

public class DragEndTask implements java.lang.Runnable {
    public DragEndTask(PreemptDeviceManagerView p0) {
    }
    public void run() {
    }
}
