/*
 * Base for services that run in the foreground. Each creation and each start command posts a
 * notification with no content set on channel "1" and promotes the service. START_STICKY asks the
 * system to recreate the service after it is killed. mFinished becomes true on destroy or on
 * stopSelfCompat, so subclasses can test isFinishing from later work.
 */
package com.ralsadex.component.middleware.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.SystemUtils;

public abstract class BaseForegroundService extends Service
{
    /** Defines TAG used for logging */
    protected final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private boolean mFinished=false;

    protected boolean isFinishing(){
        return mFinished;
    }

    private void startForeground(){
        try {
            // a notification channel is required from Android O on
            if (SystemUtils.isAtLeastO()) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("1", "channel_name", importance);
                NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (mManager != null) {
                    mManager.createNotificationChannel(notificationChannel);
                }
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1");
            mBuilder.setChannelId("1");
            Notification notification = mBuilder.build();
            // Using the process id as the notification id means repeated calls replace the same
            // notification instead of adding new ones.
            startForeground(Process.myPid(), notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppLogger.d(TAG, "Lifecycle: onCreate");

        startForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        AppLogger.d(TAG, "Lifecycle: onStartCommand | Intent = " + intent);
        super.onStartCommand(intent, flags, startId);

        startForeground();

        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        AppLogger.d(TAG, "Lifecycle: onDestroy");

        mFinished = true;
        stopForeground(true);
        super.onDestroy();
    }

    protected void stopSelfCompat()
    {
        AppLogger.d(TAG, "stopForeground");
        // Passing true removes the notification as well as leaving the foreground state.
        stopForeground(true);
        AppLogger.d(TAG, "stopSelf");
        stopSelf();
        mFinished = true;
    }

}
