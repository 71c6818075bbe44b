package com.hpplay.sdk.sink.business.ads.view;

import android.view.View;

public class ButtonFocusListener implements android.view.View.OnFocusChangeListener {
    public ButtonFocusListener() {
    }
    public void onFocusChange(View p0, boolean p1) {
    }
}
