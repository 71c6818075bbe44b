package com.hpplay.sdk.sink.business.dialog;

import android.view.View;

public class LeftFocusListener implements android.view.View.OnFocusChangeListener {
    public LeftFocusListener(CommonDialog p0) {
    }
    public void onFocusChange(View p0, boolean p1) {
    }
}
