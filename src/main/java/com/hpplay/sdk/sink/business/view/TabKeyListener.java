package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/** Left/right on a list title of a PreemptDeviceManagerView go to the neighbouring list's title; down to its first device. */
public class TabKeyListener implements android.view.View.OnKeyListener {
    private final PreemptDeviceManagerView owner;
    private final int type;
    private final LinearLayout list;

    public TabKeyListener(PreemptDeviceManagerView owner, int type, LinearLayout list) {
        this.owner = owner;
        this.type = type;
        this.list = list;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        View next = null;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            next = list.getChildAt(1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            int to = CellKeyListener.target(owner, type, keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
            next = to == 0 ? null : owner.findViewWithTag("title" + to);
        }
        if (next == null) {
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            next.requestFocus();
        }
        return true;
    }
}
