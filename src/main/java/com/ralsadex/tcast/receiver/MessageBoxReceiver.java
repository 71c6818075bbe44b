/*
 * Accepts broadcasts addressed to the message box package or to this app's own package, and passes
 * their msgData string to MessageBoxIntentService.
 */
package com.ralsadex.tcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.MessageBoxIntentService;

public class MessageBoxReceiver extends BroadcastReceiver {
    private static final String TAG = MessageBoxReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Proceeds only when the intent's package is com.android.tcl.messagebox or this app's
        // package. A null intent, or any other package including none, is dropped, with the
        // package logged when an intent exists.
        if (intent == null || !("com.android.tcl.messagebox".equals(intent.getPackage()) || context.getPackageName().equals(intent.getPackage()))) {
            if (intent != null) {
                AppLogger.debug(TAG, "package = " + intent.getPackage());
            }
            return;
        }
        String msgData = intent.getStringExtra("msgData");
        AppLogger.debug(TAG, "msgData = " + msgData);
        // Only the msgData extra is forwarded, under EXTRA_MSG_DATA, and it is null when the
        // sender omitted it. This receiver calls startService rather than startServiceCompat.
        Intent serviceIntent = new Intent(context, MessageBoxIntentService.class);
        serviceIntent.putExtra("EXTRA_MSG_DATA", msgData);
        IntentLauncher.startService(context, serviceIntent);
    }
}
