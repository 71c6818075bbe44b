package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class LeftArrowClickListener implements android.view.View.OnClickListener {
    public LeftArrowClickListener(PreemptDeviceManagerView p0) {
    }
    public void onClick(View p0) {
    }
}
