/*
 * Relays each received broadcast to ReceiverIntentService as an explicit intent tagged with
 * message code 1005.
 */
package com.ralsadex.tcast.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.ReceiverIntentService;

public class ReplaceSelfReceiver extends BroadcastReceiver {
  private static final String TAG = ReplaceSelfReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    AppLogger.info(TAG, "onReceive");
    Intent serviceIntent = new Intent(intent);
    serviceIntent.setComponent(
        new ComponentName(context.getPackageName(), ReceiverIntentService.class.getName()));
    // 1005 identifies this receiver to the service, and the copied intent keeps the original
    // action alongside it.
    serviceIntent.putExtra("EXTRA_MSG", 1005);
    IntentLauncher.startServiceCompat(context, serviceIntent);
  }
}
