package com.hpplay.sdk.sink.bpi;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public interface IService {
    Object getOption(int option, Object... obj);
    Object performAction(int action, Object... obj);
    Object setOption(int option, Object... obj);
    void setService(Service service);
    IBinder onBind(Intent intent);
    void onConfigurationChanged(Configuration newConfig);
    void onCreate();
    void onDestroy();
    void onLowMemory();
    void onRebind(Intent intent);
    void onStart(Intent intent, int startId);
    int onStartCommand(Intent intent, int flags, int startId);
    void onTaskRemoved(Intent rootIntent);
    void onTrimMemory(int level);
    boolean onUnbind(Intent intent);
    void setBPImpl(IBPI IBPI);
}
