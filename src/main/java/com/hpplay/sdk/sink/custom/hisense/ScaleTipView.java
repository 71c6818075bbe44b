package com.hpplay.sdk.sink.custom.hisense;

import android.content.Context;
import android.view.KeyEvent;

public class ScaleTipView extends android.widget.FrameLayout {
    public ScaleTipView(Context p0) {
        super(p0);
    }
    public Object showTip() {
        return null;
    }
    public boolean handleKeyEvent(KeyEvent p0) {
        return false;
    }
    public void setVisibility(int p0) {
    }
}
