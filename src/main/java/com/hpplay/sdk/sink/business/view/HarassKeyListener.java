package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;

public class HarassKeyListener implements android.view.View.OnKeyListener {
    public HarassKeyListener() {
    }
    public boolean onKey(View p0, int p1, KeyEvent p2) {
        return false;
    }
}
