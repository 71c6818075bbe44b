package com.hpplay.sdk.sink.business;

import android.view.View;

public class SystemUiVisibilityListener implements android.view.View.OnSystemUiVisibilityChangeListener {
    public SystemUiVisibilityListener(BaseActivity p0, View p1) {
    }
    public void onSystemUiVisibilityChange(int p0) {
    }
}
