package com.hpplay.sdk.sink.business;

import android.view.View;

public class RootViewLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public RootViewLayoutListener(BaseActivity p0, View p1, boolean p2) {
    }
    public void onGlobalLayout() {
    }
}
