package com.hpplay.sdk.sink.business.ads.cloud;

import android.content.Context;
import com.hpplay.sdk.sink.business.ads.model.ADItem;

public class ADReporter {
    public ADReporter() {
    }
    public Object reportToast(Context p0, String p1, ADItem p2) {
        return null;
    }
    public Object report(Context p0, ADItem p1, String p2, boolean p3, int p4) {
        return null;
    }
}
