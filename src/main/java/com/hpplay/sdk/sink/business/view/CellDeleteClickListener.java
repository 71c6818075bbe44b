package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.RelativeLayout;

public class CellDeleteClickListener implements android.view.View.OnClickListener {
    public CellDeleteClickListener(PreemptDeviceManagerView p0, RelativeLayout p1) {
    }
    public void onClick(View p0) {
    }
}
