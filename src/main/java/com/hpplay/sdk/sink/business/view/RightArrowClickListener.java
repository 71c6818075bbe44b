package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class RightArrowClickListener implements android.view.View.OnClickListener {
    public RightArrowClickListener(PreemptDeviceManagerView p0) {
    }
    public void onClick(View p0) {
    }
}
