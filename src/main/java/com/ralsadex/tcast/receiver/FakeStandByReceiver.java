/*
 * Forwards each received broadcast to ReceiverIntentService as an explicit intent tagged with
 * message code 1002.
 */
package com.ralsadex.tcast.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.ReceiverIntentService;

public class FakeStandByReceiver extends BroadcastReceiver {
    private static final String TAG = FakeStandByReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info(TAG, "onReceive");
        // The copy carries the broadcast's action and extras. Setting the component afterwards
        // redirects it to this package's ReceiverIntentService.
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context.getPackageName(), ReceiverIntentService.class.getName()));
        serviceIntent.putExtra("EXTRA_MSG", 1002);
        IntentLauncher.startServiceCompat(context, serviceIntent);
    }
}
