package com.hpplay.sdk.sink.business;

import android.content.Context;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class PreemptDialog {
    public PreemptDialog(Context p0, int p1, int p2, String p3, int p4, OutParameters p5) {
    }
    public CommonDialog show() {
        return null;
    }
}
