package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class TabKeyListener implements android.view.View.OnKeyListener {
    public TabKeyListener(PreemptDeviceManagerView p0, int p1, LinearLayout p2) {
    }
    public boolean onKey(View p0, int p1, KeyEvent p2) {
        return false;
    }
}
