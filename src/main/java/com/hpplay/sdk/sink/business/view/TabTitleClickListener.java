package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class TabTitleClickListener implements android.view.View.OnClickListener {
    public TabTitleClickListener(PreemptDeviceManagerView p0) {
    }
    public void onClick(View p0) {
    }
}
