package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class HarassFocusListener implements android.view.View.OnFocusChangeListener {
    public HarassFocusListener() {
    }
    public void onFocusChange(View p0, boolean p1) {
    }
}
