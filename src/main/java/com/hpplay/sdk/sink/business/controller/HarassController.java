package com.hpplay.sdk.sink.business.controller;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class HarassController extends android.widget.FrameLayout {
    public HarassController(Context p0) {
        super(p0);
    }
    public HarassController(Activity p0, int p1, OutParameters p2) {
        super(p0);
    }
    public boolean isShown() {
        return false;
    }
    public Object release() {
        return null;
    }
    public boolean handleKeyEvent(KeyEvent p0) {
        return false;
    }
    public Object setData(String p0, int p1) {
        return null;
    }
}
