package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

public class CellCollapseTask implements java.lang.Runnable {
    public CellCollapseTask(PreemptDeviceManagerView p0, ViewGroup p1, View p2) {
    }
    public void run() {
    }
}
