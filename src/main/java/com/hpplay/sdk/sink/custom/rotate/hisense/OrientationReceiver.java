package com.hpplay.sdk.sink.custom.rotate.hisense;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** When the Hisense set's motor stops turning the screen, the video is fitted to it again. */
public class OrientationReceiver extends BroadcastReceiver {
    private final HisenseAnimation owner;

    public OrientationReceiver(HisenseAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SinkLog.i("OrientationAnimation", "onReceive " + intent.getAction());
        if ("com.hisense.moto_stop".equals(intent.getAction()) && owner.view instanceof SurfaceView) {
            owner.refreshSurface();
        }
    }
}
