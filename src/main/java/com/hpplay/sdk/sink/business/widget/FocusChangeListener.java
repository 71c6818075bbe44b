package com.hpplay.sdk.sink.business.widget;

import android.view.View;

public class FocusChangeListener implements android.view.View.OnFocusChangeListener {
    public FocusChangeListener() {
    }
    public void onFocusChange(View p0, boolean p1) {
    }
}
