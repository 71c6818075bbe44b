// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): a key event for the phone.
package com.huawei.castpluskit;

import android.view.KeyEvent;

public class RemoteCtrlKeyEvent {
    private final KeyEvent keyEvent;

    public RemoteCtrlKeyEvent(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    public KeyEvent getKeyEvent() { return keyEvent; }
}
