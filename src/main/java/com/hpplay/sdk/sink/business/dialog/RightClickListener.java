package com.hpplay.sdk.sink.business.dialog;

import android.view.View;

public class RightClickListener implements android.view.View.OnClickListener {
    public RightClickListener(CommonDialog p0) {
    }
    public void onClick(View p0) {
    }
}
