package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class TitleFocusTask implements java.lang.Runnable {
    public TitleFocusTask(PreemptDeviceManagerView p0, View p1) {
    }
    public void run() {
    }
}
