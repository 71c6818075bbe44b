/*
 * Forwards each broadcast it receives to ReceiverIntentService, tagged with message code 1001, and
 * resets a stored reinstall counter.
 */
package com.ralsadex.tcast.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.ff.component.utils.common.SPUtils;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.ReceiverIntentService;

public class BootCompletedReceiver extends BroadcastReceiver {
    private static final String TAG = BootCompletedReceiver.class.getSimpleName();

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        AppLogger.info(TAG, "onReceive action = " + (intent == null ? "intent==null" : intent.getAction()));
        // Copies the incoming intent so its action and extras reach the service. A null intent
        // becomes an empty one rather than causing a failure.
        Intent serviceIntent = intent == null ? new Intent() : new Intent(intent);
        // Making the copy explicit sends it only to this package's ReceiverIntentService, whatever
        // the broadcast originally targeted.
        serviceIntent.setComponent(new ComponentName(context.getPackageName(), ReceiverIntentService.class.getName()));
        // 1001 tells the service which receiver forwarded the intent. The sibling receivers use
        // 1002 to 1005.
        serviceIntent.putExtra("EXTRA_MSG", 1001);
        IntentLauncher.startServiceCompat(context, serviceIntent);

        // Sets reinstall_count in the self_repair preferences back to 0 on every broadcast this
        // receiver gets.
        SPUtils.getInstance("self_repair").put("reinstall_count", 0);
    }
}
