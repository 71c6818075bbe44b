package com.hpplay.sdk.sink.business.view;

import android.view.View;

public class BlackUserClickListener implements android.view.View.OnClickListener {
    public BlackUserClickListener() {
    }
    public void onClick(View p0) {
    }
}
