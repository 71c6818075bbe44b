package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class CellCancelClickListener implements android.view.View.OnClickListener {
    public CellCancelClickListener(PreemptDeviceManagerView p0) {
    }
    public void onClick(View p0) {
    }
}
