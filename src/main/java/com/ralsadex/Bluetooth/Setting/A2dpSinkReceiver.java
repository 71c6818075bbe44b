/*
 * Starts A2dpSinkService once boot completes, passing 112886 under "tcl.extra.STATE". That is the
 * value the service requires before it begins its Bluetooth setup chain. Any other action is only
 * logged.
 */
package com.ralsadex.Bluetooth.Setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class A2dpSinkReceiver extends BroadcastReceiver {
    private final String tag = "A2dpSinkReceiver";
    /**
     * Must equal the service's stateExtraKey or the service falls back to its default and does
     * nothing.
     */
    private String stateExtraKey = "tcl.extra.STATE";
    private final int targetState = 112886;

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("A2dpSinkReceiver", "onReceive: " + action);
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Log.d("A2dpSinkReceiver", "Start A2dpSinkService.");
            Intent serviceIntent = new Intent(context, A2dpSinkService.class);
            // Same value as targetState; the service compares it with its own expectedState.
            serviceIntent.putExtra(this.stateExtraKey, 112886);
            context.startService(serviceIntent);
        }
    }
}
