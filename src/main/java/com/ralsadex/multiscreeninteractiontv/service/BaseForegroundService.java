/*
 * Base for services that must keep running. On Android 8.0 and later, both onCreate and every
 * onStartCommand promote the service to the foreground with a minimal notification, and
 * START_STICKY asks the system to recreate it after it is killed. mFinished turns true once
 * onDestroy runs or stopSelfCompat is called, and subclasses read it through isFinishing.
 */
package com.ralsadex.multiscreeninteractiontv.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralsadex.multiscreeninteractiontv.Logger;

public abstract class BaseForegroundService extends Service {

    /**
     * The hash suffix keeps log lines from separate instances apart.
     */
    public final String TAG = getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());
    public boolean mFinished;

    public boolean isFinishing() {
        return mFinished;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG,"Lifecycle: onCreate");
        // Start foreground services on devices running Android 8.0 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground();
        }
    }

    private void startForeground() {
        try {
            String CHANNEL_ONE_ID = "1";
            String CHANNEL_ONE_NAME = "channel_name";

            // Each call creates the same channel id again and reuses notification id 1, so
            // repeated calls refresh one notification rather than adding more.
            NotificationChannel notificationChannel = new
                    NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }

            Notification.Builder builder = new Notification
                    .Builder(this, CHANNEL_ONE_ID);

            builder.setChannelId(CHANNEL_ONE_ID);
            Notification notification = builder
                    .build();

            startForeground(1, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG,"Lifecycle: onStartCommand | Intent = " + intent);
        super.onStartCommand(intent, flags, startId);

        // Start foreground services on devices running Android 8.0 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground();
        }

        // A restarted sticky service can receive a null intent here, and this method only logs it.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        Logger.d(TAG,"Lifecycle: onDestroy");
        mFinished = true;
        stopForeground(true);
        super.onDestroy();
    }

    public void stopSelfCompat(){
        Logger.d(TAG,"stopForeground");
        stopForeground(true);
        Logger.d(TAG,"stopSelf");
        stopSelf();
        mFinished = true;
    }

}
