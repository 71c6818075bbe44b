/*
 * Relays each received broadcast to ReceiverIntentService with message code 1004, logging at debug
 * level rather than info.
 */
package com.ralsadex.tcast.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.ReceiverIntentService;

public class ScreenshotReceiver extends BroadcastReceiver {
    private static final String TAG = ScreenshotReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug(TAG, "ScreenshotReceiver");
        // Copying first and then setting the component keeps the broadcast's extras while sending
        // it only to this package's ReceiverIntentService.
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context.getPackageName(), ReceiverIntentService.class.getName()));
        serviceIntent.putExtra("EXTRA_MSG", 1004);
        IntentLauncher.startServiceCompat(context, serviceIntent);
    }
}
