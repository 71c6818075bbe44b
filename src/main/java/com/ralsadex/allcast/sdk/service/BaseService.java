/*
 * A Service base that logs lifecycle callbacks under a per-instance tag, asks for sticky restarts
 * and records when it has finished.
 */
package com.ralsadex.allcast.sdk.service;

import android.app.Service;
import android.content.Intent;

import com.ralsadex.allcast.sdk.utils.LogUtil;

public abstract class BaseService extends Service{
    private boolean mFinished;
    /**
     * Class name plus hex hash code, so logs from separate instances can be told apart.
     */
    public final String TAG = getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());

    public boolean isFinishing(){
        return mFinished;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG,"Lifecycle: onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG,"Lifecycle: onDestroy");
        mFinished = true;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG,"Lifecycle: onStartCommand | Intent = "+intent);
        super.onStartCommand(intent,flags,startId);
        return START_STICKY;
    }

    public void stopSelfCompat(){
        LogUtil.d(TAG,"stopSelf");
        stopSelf();
        // Set right after stopSelf, so isFinishing reports true before onDestroy runs.
        mFinished = true;
    }
}
