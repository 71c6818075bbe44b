/*
 * Android Service acting as a shell for a separately loaded implementation: initService takes the
 * IBPI and IService objects from the LelinkManager singleton and hands this service and the IBPI
 * to the IService. Service lifecycle callbacks are then relayed to the IService, while init,
 * setPath, performAction, setOption and getOption are relayed to the IBPI. Either object may be
 * null when the module is not available, in which case lifecycle calls run only the framework
 * behaviour and the value-returning calls log and return -1 or null. In-process clients reach the
 * instance through DaemonBinder.
 */
package com.hpplay.sdk.sink.business;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;

import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.bpi.IService;
import com.hpplay.sdk.sink.util.APIFileUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class DaemonService extends Service implements IBPI {
    private static final String TAG = "DaemonService";
    /**
     * Replaced with a new DaemonBinder on each onBind call.
     */
    private DaemonBinder mBindler;
    private IBPI mImpl;
    private IService iService;

    @Override
    public void onCreate() {
        SinkLog.i(TAG, "onCreate start");
        super.onCreate();
        initService();

        // initService runs first so setService and setBPImpl reach the IService before its
        // onCreate; onCreate is skipped unless both objects were found.
        if (iService != null && mImpl != null) {
            iService.onCreate();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SinkLog.i(TAG, "onStartCommand iService: " + iService);
        // Repeats the lookup when the module was not available at onCreate.
        if (mImpl == null) {
            initService();
        }

        if (iService != null) {
            int result = iService.onStartCommand(intent, flags, startId);
            // Only a positive value from the IService is returned; zero or a negative value falls
            // back to the framework's default result.
            if (result > 0) {
                return result;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initService() {
        // Both fields are overwritten on every call, so a later call picks up objects
        // LelinkManager received after an earlier lookup found none.
        mImpl = LelinkManager.getInstance().iBPI;
        if (mImpl == null) {
            SinkLog.e(TAG, "no crash,Load Module Failed! Exit SDK!");
        }
        iService = LelinkManager.getInstance().iService;
        // setBPImpl receives null when the IBPI lookup failed.
        if (iService != null) {
            iService.setService(this);
            iService.setBPImpl(mImpl);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        SinkLog.i(TAG, "onBind");

        if (iService != null) {
            iService.onBind(intent);
        }

        // Every binding gets a fresh binder, but all of them hand back this same instance.
        mBindler = new DaemonBinder();
        return mBindler;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        SinkLog.i(TAG, "onStart");
        super.onStart(intent, startId);
        if (iService != null) {
            iService.onStart(intent, startId);
        }
    }

    @Override
    public void onDestroy() {
        SinkLog.i(TAG, "onDestroy");
        super.onDestroy();
        if (iService != null) {
            iService.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SinkLog.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (iService != null) {
            iService.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        SinkLog.i(TAG, "onLowMemory");
        super.onLowMemory();
        if (iService != null) {
            iService.onLowMemory();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        SinkLog.i(TAG, "onRebind");
        super.onRebind(intent);
        if (iService != null) {
            iService.onRebind(intent);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        SinkLog.i(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        if (iService != null) {
            iService.onTaskRemoved(rootIntent);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SinkLog.i(TAG, "onUnbind");
        if (iService != null) {
            // Returning true asks the system to call onRebind when clients bind again, so the
            // IService decides whether rebinding is reported.
            if (iService.onUnbind(intent)) {
                return true;
            }
        }
        return super.onUnbind(intent);
    }

    @Override
    public void init(Context context, String key, String secret) {
        // init and setPath retry the lookup first; performAction, setOption and getOption do not,
        // and only use an IBPI already found.
        if (mImpl == null) {
            initService();
        }
        if (mImpl != null) {
            mImpl.init(context, key, secret);
        }
    }

    @Override
    public void setPath(Context context, String soPath, String dataPath) {
        if (mImpl == null) {
            initService();
        }
        if (mImpl != null) {
            mImpl.setPath(context, soPath, dataPath);
        }
    }

    @Override
    public Object performAction(int action, Object... args) {
        if (mImpl != null) {
            return mImpl.performAction(action, args);
        }
        // The action and option codes are turned into readable names only for this log line.
        SinkLog.i(TAG, "performAction ignore,action: " + APIFileUtil.getActionName(action));
        return -1;
    }

    @Override
    public Object setOption(int option, Object... args) {
        if (mImpl != null) {
            return mImpl.setOption(option, args);
        }
        SinkLog.w(TAG, "setOption ignore, option: " + APIFileUtil.getOptionName(option));
        return -1;
    }

    @Override
    public Object getOption(int option, Object... args) {
        if (mImpl != null) {
            return mImpl.getOption(option, args);
        }
        SinkLog.w(TAG, "getOption ignore, option: " + APIFileUtil.getOptionName(option));
        return null;
    }

    /**
     * LelinkCastWrapper calls this and then sends the stop action through performAction, so this
     * method itself only logs.
     */
    public void stopServer() {
        SinkLog.i(TAG, "stopServer");
    }

    /**
     * Local binder: getService hands back the service object itself, usable only by clients in the
     * same process that cast the IBinder to this type.
     */
    public class DaemonBinder extends Binder {
        public DaemonService getService() {
            return DaemonService.this;
        }
    }

}
