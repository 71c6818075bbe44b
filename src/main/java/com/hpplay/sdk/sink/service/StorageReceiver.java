package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.content.Intent;

public class StorageReceiver extends android.content.BroadcastReceiver {
    public StorageReceiver(ServerBusiness p0) {
    }
    public void onReceive(Context p0, Intent p1) {
    }
}
