/*
 * A foreground service that registers two runtime broadcast receivers when started and keeps them
 * until it is destroyed. Each receiver copies the incoming broadcast, points the copy at
 * ReceiverIntentService in this app's package, tags it with a message code and starts that
 * service, so the actual handling happens there. Package add, replace and remove events get code
 * 1003. The three snapshot actions get code 1004 and are accepted only from senders holding the
 * named permission.
 */
package com.ralsadex.tcast.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ralsadex.component.middleware.base.BaseForegroundService;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;

public class BroadcastReceiveService extends BaseForegroundService {
    
    /**
     * Stays null until the first onStartCommand, and the null checks there stop repeated starts
     * from registering the same receiver twice.
     */
    private BroadcastReceiver packageReceiver = null;
    private BroadcastReceiver screenshotReceiver = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks are needed because unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        if (null != packageReceiver) {
            unregisterReceiver(packageReceiver);
        }
        if (null != screenshotReceiver) {
            unregisterReceiver(screenshotReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        if (null == packageReceiver) {
            packageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppLogger.log(BroadcastReceiveService.this.TAG, "PackageReceiver: onReceive");
                    // Copying keeps the original action, data URI and extras, so
                    // ReceiverIntentService sees the package name or snapshot details.
                    Intent intentMsg = new Intent(intent);
                    intentMsg.setComponent(new ComponentName(context.getPackageName(), ReceiverIntentService.class.getName()));
                    // message code for package changes, handled by ReceiverIntentService
                    intentMsg.putExtra("EXTRA_MSG", 1003);
                    IntentLauncher.startService(context, intentMsg);
                }
            };
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, and without this scheme the filter
            // would match none of them.
            packageFilter.addDataScheme("package");
            registerReceiver(packageReceiver, packageFilter);
        }

        if(null == screenshotReceiver){
            screenshotReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppLogger.log(BroadcastReceiveService.this.TAG, "ScreenshotReceiver: onReceive");
                    Intent intentMsg = new Intent(intent);
                    intentMsg.setComponent(new ComponentName(context.getPackageName(), ReceiverIntentService.class.getName()));
                    // message code for screenshot requests, handled by ReceiverIntentService
                    intentMsg.putExtra("EXTRA_MSG", 1004);
                    IntentLauncher.startService(context, intentMsg);
                }
            };
            IntentFilter screenshotFilter = new IntentFilter();
            screenshotFilter.addAction("com.ralsadex.action.snapshot");
            screenshotFilter.addAction("tcl.sys.intent.action.SNAPSHOT");
            screenshotFilter.addAction("com.nscreen.action.SCREENSHOT");
            // The null handler runs onReceive on the main thread.
            registerReceiver(screenshotReceiver, screenshotFilter, "com.ralsadex.MultiScreenInteraction_TV.PRIVATE_PERMISSION", null);
        }
        
        // The base class chooses the restart behaviour returned here.
        return super.onStartCommand(intent, flags, startId);
    }
}
