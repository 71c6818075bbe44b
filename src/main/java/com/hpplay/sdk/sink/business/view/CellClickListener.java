package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class CellClickListener implements android.view.View.OnClickListener {
    public CellClickListener(PreemptDeviceManagerView p0) {
    }
    public void onClick(View p0) {
    }
}
