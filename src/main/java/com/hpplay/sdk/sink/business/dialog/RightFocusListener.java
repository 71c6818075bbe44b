package com.hpplay.sdk.sink.business.dialog;

import android.view.View;

public class RightFocusListener implements android.view.View.OnFocusChangeListener {
    public RightFocusListener(CommonDialog p0) {
    }
    public void onFocusChange(View p0, boolean p1) {
    }
}
