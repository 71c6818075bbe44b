/*
 * Passes each received broadcast, with its action and extras, to ReceiverIntentService as an
 * explicit intent carrying message code 1003.
 */
package com.ralsadex.tcast.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.ReceiverIntentService;

public class PackageReceiver extends BroadcastReceiver {
    private static final String TAG = PackageReceiver.class.getSimpleName();

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        AppLogger.info(TAG, "onReceive");
        // The copy keeps the original action and data, so the service can tell which package event
        // arrived. EXTRA_MSG 1003 marks the source receiver.
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context.getPackageName(), ReceiverIntentService.class.getName()));
        serviceIntent.putExtra("EXTRA_MSG", 1003);
        IntentLauncher.startServiceCompat(context, serviceIntent);
    }
}
