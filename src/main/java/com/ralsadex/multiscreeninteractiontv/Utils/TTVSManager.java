/*
 * Fetches a module's info Bundle from a separate service by binding to it and making a raw binder
 * transaction, and caches the results by module name. getModule answers at once from the cache or
 * on bad input, and otherwise binds. InnerServiceConnection then calls getModuleInfo, stores the
 * result in mModuleList, passes it to the caller's Callback and unbinds. Failures reach the
 * callback as a null Bundle.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 用以获取ttvs的module info
 */
public class TTVSManager {
    public static final String TAG = "TCLServiceManager";

    public static volatile TTVSManager _instance;

    public static final String TTVS_CORE_SERVICE_ACTION_NAME = "com.ralsadex.ttvs.core.services.START";
    public static final String TTVS_DESCRIPTOR = "com.ralsadex.ttvs.ITTVSCore";

    /**
     * The service must handle this transaction code and TTVS_DESCRIPTOR the same way, or the call
     * fails.
     */
    public static final int TRANSACTION_getModuleInfo = 2;

    public static final String TTVS_PACKAGE_NAME = "com.ralsadex.ttvs";

    public static final boolean DEBUG = true;

    /**
     * Caches results by module name: the connection callback fills it and getModule reads it. A
     * null result is stored too, so a failed lookup is not retried.
     */
    public Map<String, Bundle> mModuleList = new HashMap<>();

    public static TTVSManager get() {
        if (_instance == null) {
            synchronized (TTVSManager.class) {
                if (_instance == null) {
                    _instance = new TTVSManager();
                }
            }
        }
        return _instance;
    }


    public interface Callback {
        void onResult(Bundle bundle);
    }

    /**
     * 获取模块信息
     *
     * @param context    参数
     * @param moduleName 参数
     * @param callback   获取之后的回调
     */
    public void getModule(Context context, String moduleName, Callback callback) {
        try {
            if (context == null || TextUtils.isEmpty(moduleName)) {
                printLog("context or moduleName is null");
                if (callback != null) {
                    callback.onResult(null);
                }
                return;
            }

            // Uses containsKey rather than a null check, so a cached null is returned without
            // binding again.
            if (mModuleList.containsKey(moduleName)) {
                Bundle res = mModuleList.get(moduleName);
                if (callback != null) {
                    callback.onResult(res);
                }

                return;
            }

            Intent intent = new Intent(TTVS_CORE_SERVICE_ACTION_NAME);
            intent.setPackage(TTVS_PACKAGE_NAME);

            // Each request gets its own connection carrying its callback and module name, so
            // requests for different modules don't mix their results.
            InnerServiceConnection connection = new InnerServiceConnection(callback, moduleName);
            connection.context = context;
            boolean serviceBinded = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // When bindService returns false, no connection callback follows, so the caller is
            // answered here.
            if (!serviceBinded) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TTVS", "ERROR "+e);
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    private void printLog(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    private Bundle getModuleInfo(IBinder service, String moduleName) {
        Bundle res = null;

        // The parcel layout must match the service: the interface token and then the module name
        // go in, and the reply holds an exception header, an int flag, and then the Bundle only
        // when the flag is non-zero.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(TTVS_DESCRIPTOR);
            data.writeString(moduleName);
            service.transact(TRANSACTION_getModuleInfo, data, reply, 0);
            // readException rethrows any remote exception, which the catch turns into a null
            // result.
            reply.readException();
            int hasValue = reply.readInt();
            if (hasValue != 0) {
                res = Bundle.CREATOR.createFromParcel(reply);
            }
        } catch (Exception e) {
            if (DEBUG) {
                printLog("getModuleInfo:" + e);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

        return res;
    }

    public class InnerServiceConnection implements ServiceConnection {
        public Callback callback;
        public String moduleName;
        private Context context;

        public InnerServiceConnection(Callback callback, String moduleName) {
            this.callback = callback;
            this.moduleName = moduleName;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (DEBUG) {
                printLog("onServiceConnected name = " + name);
            }
            if (service != null) {
                Bundle res = getModuleInfo(service, moduleName);

                // The result is cached before the callback runs, so a getModule call made from
                // inside the callback finds it.
                mModuleList.put(moduleName, res);

                if (callback != null) {
                    callback.onResult(res);
                }
            } else {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            // Clearing callback stops onServiceDisconnected from sending a second, null result to
            // the same caller.
            callback = null;

            // Unbinds right after the single lookup; getModule sets the context field after
            // construction.
            if (context != null) {
                try {
                    context.unbindService(this);
                } catch (Exception e) {
                    printLog("unbindService:" + e);
                }
                context = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (DEBUG) {
                printLog("onServiceDisconnected name = " + name);
            }
            if (callback != null) {
                callback.onResult(null);
            }

            callback = null;
        }
    }

}
