// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): a remote-control event for the phone.
package com.huawei.castpluskit;

import android.view.MotionEvent;

public class RemoteCtrlEvent {
    private final MotionEvent motionEvent;

    public RemoteCtrlEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public MotionEvent getMotionEvent() { return motionEvent; }
}
