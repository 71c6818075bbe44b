package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.content.Intent;

import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;

/**
 * ServerBusiness's receiver of the TV's answers. The TV is on its storage (media) source, or (avit)
 * has switched its screen: a cast screen that waits for that opens now instead of after its delay.
 * The TV's own AirPlay mirroring (Changhong) takes the screen: the SDK's cast screens close. The
 * TV tells its volume (Hisense): the sender of the current cast is told it.
 */
public class StorageReceiver extends android.content.BroadcastReceiver {
    private static final String TAG = "StorageReceiver";
    private final ServerBusiness owner;

    public StorageReceiver(ServerBusiness owner) {
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        Dispatcher dispatcher = owner.dispatcher;
        String action = intent == null ? null : intent.getAction();
        SinkLog.i(TAG, "onReceive " + action);
        if (dispatcher == null || action == null) {
            return;
        }
        OutParameters playInfo = dispatcher.getCurrentPlayInfo();
        switch (action) {
            case "com.ralsadex.storage.source":
            case "com.hpplay.happyplay.aw.storage.source":
            case "com.avit.broadcast.screen.switch.replay":
                if (playInfo != null && SessionTaskScheduler.getInstance().start(playInfo.sessionID)) {
                    SinkLog.i(TAG, "cast screen opened now " + playInfo.sessionID);
                }
                break;
            case "com.changhong.airplay.mirroring":
                dispatcher.notifyAllUIControlsStop();
                break;
            case "android.multiscreen.volumereply":
                Bridge bridge = BridgeContext.getInstance().bridge;
                if (playInfo != null && bridge != null) {
                    bridge.updateVolume(playInfo.getKey());
                }
                break;
            default:
                break;
        }
    }
}
