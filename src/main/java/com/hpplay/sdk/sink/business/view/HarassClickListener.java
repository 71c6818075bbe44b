package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class HarassClickListener implements android.view.View.OnClickListener {
    public HarassClickListener() {
    }
    public void onClick(View p0) {
    }
}
