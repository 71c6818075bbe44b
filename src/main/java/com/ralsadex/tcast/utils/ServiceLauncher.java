package com.ralsadex.tcast.utils;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.CastService;
import com.ralsadex.tcast.service.PrivateBG2FGService;

/** Starts and stops the cast service; starts go through PrivateBG2FGService, which brings it to the foreground. */
public class ServiceLauncher {
    private static final String TAG = "ServiceLauncher";

    private ServiceLauncher() {
    }

    /** Starts CastService; "from" tells who asked (boot, package, main...). */
    public static void startService(Context context, String from) {
        AppLogger.info(TAG, "startService from " + from);
        Intent intent = new Intent(context, PrivateBG2FGService.class);
        intent.putExtra("from", from);
        IntentLauncher.startService(context, intent);
    }

    /**
     * Starts CastService again after the cloud functions changed: with all protocols enabled it
     * restarts every protocol ("start_all_protocol"), else it only has the service re-check
     * multi-sink. direct skips the background relay and starts the service itself.
     */
    public static void launch(Context context, boolean allProtocol, boolean direct) {
        Intent intent = new Intent(context, direct ? CastService.class : PrivateBG2FGService.class);
        intent.putExtra("from", "launch");
        if (allProtocol) {
            intent.putExtra("intent_action", "start_all_protocol");
        }
        if (direct) {
            IntentLauncher.startServiceCompat(context, intent);
        } else {
            IntentLauncher.startService(context, intent);
        }
    }

    public static void stopService() {
        Context context = AppContextHolder.getContext();
        AppLogger.info(TAG, "stopService");
        context.stopService(new Intent(context, CastService.class));
    }
}
