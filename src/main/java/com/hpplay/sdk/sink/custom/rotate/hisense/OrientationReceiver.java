package com.hpplay.sdk.sink.custom.rotate.hisense;

import android.content.Context;
import android.content.Intent;

public class OrientationReceiver extends android.content.BroadcastReceiver {
    public OrientationReceiver(HisenseAnimation p0) {
    }
    public void onReceive(Context p0, Intent p1) {
    }
}
