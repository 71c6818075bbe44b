package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.widget.FrameLayout;

public class VipSkipAdView {
    public VipSkipAdView(Activity p0) {
    }
    public Object showIn(FrameLayout p0) {
        return null;
    }
}
