/*
 * Runs the foreground service that hands a screen-projection grant to ScreenCaptureManager. Both
 * onBind and onStartCommand read the same extras: they may enter the foreground with a silent
 * notification whose tap action is a caller-supplied PendingIntent, may open the system
 * battery-optimization exemption screen, and pass the projection result code and data on,
 * reporting either ready or failed. A start with ACTION_STOP_SERVICE instead removes the
 * notification and stops the service. onCreate starts a background HandlerThread and handler, and
 * onDestroy shuts them down and clears the foreground notification.
 */
package com.ralsadex.tcast.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralsadex.tcast.core.screen.capture.ScreenCaptureManager;

import java.lang.ref.WeakReference;

public class MediaProjectionFGService extends Service {

    /**
     * The binder holds the service only weakly.
     */
    private final ServiceBinder binder = new ServiceBinder(this);
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Runs on the looper of handlerThread and drops messages once the service is no longer
     * reachable.
     */
    private static class ServiceHandler extends Handler {
        private final WeakReference<MediaProjectionFGService> serviceRef;

        public ServiceHandler(MediaProjectionFGService service, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (serviceRef == null || serviceRef.get() == null) {
                return;
            }

            final MediaProjectionFGService service = serviceRef.get();
            switch (msg.what) {

            }
        }
    }


    private String getLogTag() {
        // A hex identity hash plus '@' tells service instances apart in the log output.
        return Integer.toHexString(hashCode()) + "@";
    }

    /**
     * Acts only on M and later, and only when the platform resource exists (getIdentifier returns
     * 0 when it does not) and is true, and the app is not yet exempt.
     */
    private void requestIgnoreBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String ignoreAutoPowerModesResName = "config_enableAutoPowerModes";
            final int config_enableAutoPowerModesId =
                    Resources.getSystem().getIdentifier(ignoreAutoPowerModesResName, "bool", "android");
            if (config_enableAutoPowerModesId != 0) {
                final boolean config_enableAutoPowerModes =
                        Resources.getSystem().getBoolean(config_enableAutoPowerModesId);
                if (config_enableAutoPowerModes) {
                    final String packageName = getPackageName();
                    final Context applicationContext = getApplicationContext();
                    final PowerManager pwm = (PowerManager) applicationContext.getSystemService(POWER_SERVICE);
                    if (pwm != null) {
                        final boolean isIgnoringBatteryOptimizations = pwm.isIgnoringBatteryOptimizations(packageName);
                        if (!isIgnoringBatteryOptimizations) {
                            // request
                            final Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + packageName));
                            // NEW_TASK is needed because the activity is started from a service
                            // context; the resolveActivity check skips devices with no screen for
                            // this action.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Works only on Lollipop and later; a missing result code arrives here as 0 and missing data
     * as null, and the manager decides whether the grant is usable.
     */
    private void handleProjectionResult(int projectionResultCode, Intent projectionResultData) {
        Log.d("MediaProjectionService", getLogTag() + "retrieveMediaProjection2ScreenCaptureManager resultCode " + projectionResultCode + ", resultData " + projectionResultData);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ScreenCaptureManager.getInstance().retrieveMediaProjection(getApplicationContext(), projectionResultCode, projectionResultData)) {
                ScreenCaptureManager.getInstance().onMediaProjectionReady();
            } else {
                ScreenCaptureManager.getInstance().onMediaProjectionFailed();
            }
        }
    }

    /**
     * The channel is silent, has no vibration and is hidden on the lock screen; the notification
     * id 1 matches the one cancelled in stopForegroundNotification.
     */
    private void startForegroundNotification(final PendingIntent pendingIntent) {
        Log.i("MediaProjectionService", getLogTag() + "setForeground");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = new NotificationChannel(
                    "MediaProjectionService",
                    "MediaProjectionService",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);

            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(notificationChannel);
        }


        final Notification notification = new NotificationCompat.Builder(getApplicationContext(), "MediaProjectionService")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentIntent(pendingIntent)
                .build();

        startForeground(1, notification);
    }


    private void stopForegroundNotification() {
        Log.i("MediaProjectionService", getLogTag() + "unsetForeground");
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // cancelAll also removes every other notification this app has posted, not just id 1.
        notificationManager.cancel(1);
        notificationManager.cancelAll();

        stopForeground(true);

        // Deleting the channel on O and later means startForegroundNotification recreates it on
        // the next start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = "MediaProjectionService";
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .deleteNotificationChannel(channelId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("MediaProjectionService", getLogTag() + "onBind");
        // Binding does the same setup as a start without the stop action, so either entry point
        // can deliver the projection result.
        final boolean extraUsingForegroundService = intent != null && intent.getBooleanExtra("extraUsingForegroundService", false);
        if (extraUsingForegroundService) {
            PendingIntent pendingIntent = intent.getParcelableExtra("extraNotificationPendingIntent");
            startForegroundNotification(pendingIntent);
        }
        requestIgnoreBatteryOptimization();
        if (intent != null) {
            final int projectionResultCode = intent.getIntExtra("EXTRA_MEDIAPROJECTION_RESULT_CODE", 0);
            final Intent projectionResultData = intent.getParcelableExtra("EXTRA_MEDIAPROJECTION_RESULT_DATA");
            handleProjectionResult(projectionResultCode, projectionResultData);
        }
        return binder;
    }

    @Override
    public void onCreate() {
        Log.i("MediaProjectionService", getLogTag() + "onCreate");
        super.onCreate();
        // The null checks keep repeated onCreate calls from starting a second thread or handler.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("MediaProjectionService", Process.THREAD_PRIORITY_DEFAULT);
            handlerThread.start();
        }
        if (handler == null) {
            final Looper thisThreadLooper = handlerThread.getLooper();
            handler = new ServiceHandler(this, thisThreadLooper);
        }
    }

    @Override
    public void onDestroy() {
        Log.i("MediaProjectionService", getLogTag() + "onDestroy");
        super.onDestroy();
        if (handlerThread != null) {
            // quitSafely lets already-due messages finish; before JELLY_BEAN_MR2 only quit is
            // available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quit();
            } else {
                handlerThread.quitSafely();
            }
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Runs even if the service never entered the foreground.
        stopForegroundNotification();
    }

    @Override
    public void onLowMemory() {
        Log.i("MediaProjectionService", getLogTag() + "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i("MediaProjectionService", getLogTag() + "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("MediaProjectionService", getLogTag() + "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        if ((flags & START_FLAG_REDELIVERY) != 0) {
            Log.i("MediaProjectionService", getLogTag() + "the Intent is a re-delivery of a previously delivered intent");
        }
        // The stop action skips all setup and removes the notification before stopping.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("ACTION_STOP_SERVICE")) {
            Log.i("MediaProjectionService", getLogTag() + "onStartCommand stopSelf");

            stopForegroundNotification();

            stopSelf();
        } else {

            final boolean extraUsingForegroundService = intent != null && intent.getBooleanExtra("extraUsingForegroundService", false);
            if (extraUsingForegroundService) {
                PendingIntent pendingIntent = intent.getParcelableExtra("extraNotificationPendingIntent");
                startForegroundNotification(pendingIntent);
            }
            requestIgnoreBatteryOptimization();
            if (intent != null) {
                final int projectionResultCode = intent.getIntExtra("EXTRA_MEDIAPROJECTION_RESULT_CODE", 0);
                final Intent projectionResultData = intent.getParcelableExtra("EXTRA_MEDIAPROJECTION_RESULT_DATA");
                handleProjectionResult(projectionResultCode, projectionResultData);
            }
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed unless
        // a new start arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i("MediaProjectionService", getLogTag() + "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        Log.i("MediaProjectionService", getLogTag() + "onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("MediaProjectionService", getLogTag() + "onUnbind");
        super.onUnbind(intent);
        // Returning true asks the system to call onRebind when clients bind again.
        return true;
    }

    public static class ServiceBinder extends Binder {
        private final WeakReference<MediaProjectionFGService> serviceRef;

        public ServiceBinder(MediaProjectionFGService service) {
            serviceRef = new WeakReference<>(service);
        }
    }
}
