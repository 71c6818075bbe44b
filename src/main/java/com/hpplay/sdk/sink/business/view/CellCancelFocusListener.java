package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class CellCancelFocusListener implements android.view.View.OnFocusChangeListener {
    public CellCancelFocusListener(PreemptDeviceManagerView p0) {
    }
    public void onFocusChange(View p0, boolean p1) {
    }
}
