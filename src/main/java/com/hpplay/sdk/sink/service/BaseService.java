/*
 * Supplies a default IService implementation that a concrete service entity extends, overriding
 * only the callbacks it needs. The option and action entry points just log a readable name for the
 * code through Utils and return a fixed value. Every lifecycle callback is empty apart from
 * onBind, onUnbind and onStartCommand, which return null, false and START_STICKY.
 */
package com.hpplay.sdk.sink.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.bpi.IService;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

public class BaseService implements IService {
    private final String TAG = "BaseService";
    /**
     * Host Android Service handed in through setService; it is null until that call, so a subclass
     * that reads getService earlier gets null.
     */
    private Service mService;

    @Override
    public Object getOption(int option, Object... obj) {
        SinkLog.i(TAG, "getOption option: " + Utils.option(option));
        // getOption answers null while setOption and performAction answer 0, so callers see
        // different defaults depending on the entry point.
        return null;
    }

    public Service getService() {
        return mService;
    }

    @Override
    public Object performAction(int action, Object... obj) {
        SinkLog.i(TAG, "performAction action: " + Utils.action(action));
        return 0;
    }

    @Override
    public Object setOption(int option, Object... obj) {
        SinkLog.i(TAG, "setOption option: " + Utils.option(option));
        return 0;
    }

    @Override
    public void setService(Service service) {
        this.mService = service;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This default asks the system to recreate the service after it is killed;
        // DaemonServiceEntity replaces it with a feature-dependent choice.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void setBPImpl(IBPI IBPI) {

    }
}
