/*
 * Plain background service base that logs its lifecycle under a per-instance tag and refuses
 * binding by returning null from onBind. It tracks a finished flag, set by onDestroy and
 * stopSelfCompat, that subclasses read through isFinishing.
 */
package com.ralsadex.component.middleware.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralsadex.component.middleware.util.AppLogger;

public class BaseService extends Service
{
    /** Defines TAG used for logging */
    protected final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private boolean mFinished=false;
    protected boolean isFinishing(){
        return mFinished;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppLogger.d(TAG, "Lifecycle: onCreate");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        AppLogger.d(TAG, "Lifecycle: onStartCommand | Intent = " + intent);
        super.onStartCommand(intent, flags, startId);

        // START_STICKY lets the system recreate the service after killing it, and it may then
        // deliver a null intent here.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        AppLogger.d(TAG, "Lifecycle: onDestroy");
        mFinished = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    protected void stopSelfCompat()
    {
        AppLogger.d(TAG, "stopSelfCompat");
        stopSelf();
        mFinished = true;
    }
}
