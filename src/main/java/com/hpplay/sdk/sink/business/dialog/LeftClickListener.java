package com.hpplay.sdk.sink.business.dialog;

import android.view.View;

public class LeftClickListener implements android.view.View.OnClickListener {
    public LeftClickListener(CommonDialog p0) {
    }
    public void onClick(View p0) {
    }
}
