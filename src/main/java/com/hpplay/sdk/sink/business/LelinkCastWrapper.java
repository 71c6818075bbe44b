/*
 * Public IAPI entry point that loads the SDK module, binds to DaemonService and forwards API calls
 * to it. Construction starts a ModuleLoader whose onLoad result moves mSdkLoadState from idle to
 * loaded or failed. startServer records the request and, once the module is loaded, binds the
 * service, retrying every 3000 ms when binding fails. When the connection arrives, the service is
 * initialised with the key and secret, options set while unbound are replayed, and the start
 * action is sent if a start is still requested. stopServer clears the request, pending options and
 * retries, and can also unbind and stop the service.
 */
package com.hpplay.sdk.sink.business;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.api.IAPI;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.proxy.BuLoader;
import com.hpplay.sdk.sink.proxy.LoadListener;
import com.hpplay.sdk.sink.proxy.ModuleLoader;
import com.hpplay.sdk.sink.util.APIFileUtil;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;
import java.util.Map;

public class LelinkCastWrapper implements IAPI {
    private static final String TAG = "LelinkCastWrapper";
    private static final String CPT_PACKAGE = "com.hpplay.sdk.sink.common.cpt";
    private String mKey;
    private String mSecret;

    private Intent mServiceIntent;

    private Context mContext;

    private DaemonServiceConnection mConnection;

    private DaemonService mService;

    private final int STATE_IDLE = 0;
    private final int STATE_LOADED = 1;
    private final int STATE_FAILED = 2;
    /**
     * Set only by the loader callback; it stays STATE_IDLE for good when the constructor returns
     * early on an empty key or secret, so startServer then keeps returning 0.
     */
    private int mSdkLoadState = STATE_IDLE;
    /**
     * Remembers a start asked for before the module loaded or the service connected; onLoad and
     * onServiceConnected both act on it, and stopServer clears it.
     */
    private boolean mStartRequested = false;
    /**
     * Keyed by option code, so setting the same option twice while unbound keeps only the latest
     * call; replayed in onServiceConnected and cleared by stopServer.
     */
    private Map<Integer, Runnable> mPendingOptions = new HashMap<>();
    private IServerListener mListener;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            startService();
        }
    };
    /**
     * The count is checked before it is incremented, so a run of failed binds schedules at most
     * 100 retries, about five minutes at 3000 ms each, until cancelRetry resets it.
     */
    private int mMaxRetries = 100;
    private int mRetryCount = 0;

    public LelinkCastWrapper(Context context, String appId, String appSecret, String tupName) {
        this(context, appId, appSecret, tupName, null);
    }

    public LelinkCastWrapper(Context context, String appId, String appSecret, String tupName, String businessDir) {
        SinkLog.i(TAG, "LelinkCastImpl context/key: " + context
                + "/" + appId + ",soPath:" + tupName
                + ",sdcardDataDir:" + businessDir);
        mContext = context;
        // With an empty key or secret nothing else is set up: mServiceIntent and mConnection stay
        // null and no module load is started.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            SinkLog.e(TAG, "no crash,LelinkCastImpl invalid key or secrect");
            return;
        }

        // Surrounding whitespace is removed before the values reach DaemonService.init.
        mKey = appId.trim();
        mSecret = appSecret.trim();
        // ContextPath is set up before the loader is created, with businessDir passed only when it
        // is non-empty.
        if (TextUtils.isEmpty(businessDir)) {
            ContextPath.init(context);
        } else {
            ContextPath.init(context, businessDir);
        }

        mServiceIntent = new Intent(mContext, DaemonService.class);
        mConnection = new DaemonServiceConnection();
        BuLoader impl = new ModuleLoader(context, tupName);
        impl.setLoadListener(new LoadListener() {
            @Override
            public void onLoad(boolean isSuccess) {
                SinkLog.i(TAG, "onLoad isSuccess：" + isSuccess);
                if (isSuccess) {
                    mSdkLoadState = STATE_LOADED;
                    // A start requested while loading was deferred by startServer; it is carried
                    // out here now that the module is ready.
                    if (mStartRequested) {
                        startService();
                    }
                } else {
                    mSdkLoadState = STATE_FAILED;
                }
            }
        });
        impl.loadClass();
    }

    @Override
    public Object getOption(int option, Object... obj) {
        // Returns null while no service is bound; unlike setOption, reads are not queued.
        if (mService != null) {
            return mService.getOption(option, obj);
        }
        return null;
    }

    @Override
    public Object performAction(int action, Object... obj) {
        switch (action) {
            case 4098: // start server
                return startServer();
            case 4099: // stop server
                return stopServer(false);
            case 8210: // stop server and release the service
                return stopServer(true);
            // Any other action needs a bound service and returns -1 until one is connected.
            default:
                if (mService != null) {
                    return mService.performAction(action, obj);
                }
                break;
        }
        return -1;
    }

    @Override
    public Object setOption(final int option, final Object... obj) {
        // option 65555 sets the server listener
        if (option == 65555) {
            // The listener is also kept here so startService can report bind exceptions to it;
            // this branch expects at least one argument, and an argument of another type leaves
            // the stored listener unchanged.
            if (obj[0] == null) {
                mListener = null;
            } else if (obj[0] instanceof IServerListener) {
                mListener = (IServerListener) obj[0];
            }
        }

        // The option is forwarded or queued in every case, including the listener option handled
        // above.
        if (mService != null) {
            return mService.setOption(option, obj);
        } else {
            // The queued task reads mService when it runs rather than capturing it now, so it uses
            // whichever service has connected by then.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    DaemonService daemonService = mService;
                    if (daemonService != null) {
                        daemonService.setOption(option, obj);
                    }
                }
            };
            mPendingOptions.put(option, r);
        }
        // Queued options report 0 because their real result is not known yet.
        return 0;
    }

    private int startService() {
        SinkLog.i(TAG, "startService mService: " + mService);
        // Binding is asynchronous: the 0 returned only means a bind was attempted, and the start
        // action itself is sent from onServiceConnected.
        if (mService == null) {
            try {
                boolean success = mContext.bindService(mServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
                SinkLog.i(TAG, "startService success: " + success);
                // A false result from bindService is retried after 3000 ms via mRetryRunnable,
                // which calls back into this method; an exception is not retried and is reported
                // to the listener instead.
                if (!success && mRetryCount < mMaxRetries) {
                    mHandler.postDelayed(mRetryRunnable, 3000);
                }
                mRetryCount++;
            } catch (Exception e) {
                SinkLog.e(TAG, "no crash,startService bindService failed " + e);
                if (mListener != null) {
                    mListener.onError(0, 10000, -1);
                }
            }
            return 0;
        } else {
            // Already bound: the start action goes straight to the service and its result is
            // parsed to an int.
            Object result = mService.performAction(4098);
            return APIFileUtil.parseInt(result);
        }
    }

    private void cancelRetry() {
        // Drops any scheduled retry and restores the full retry budget; called at the start of
        // both startServer and stopServer.
        mHandler.removeCallbacks(mRetryRunnable);
        mRetryCount = 0;
    }

    private int startServer() throws IllegalStateException {
        SinkLog.i(TAG, "startServer mSDKLoadState: " + mSdkLoadState);
        // Set before the state check, so a start made while STATE_IDLE is carried out later by
        // onLoad; the 0 returned then means deferred, not started.
        mStartRequested = true;
        cancelRetry();
        switch (mSdkLoadState) {
            case STATE_IDLE:
                SinkLog.i(TAG, "startServer will do later because of load SDK STATE_IDLE");
                return 0;
            case STATE_FAILED:
                SinkLog.i(TAG, "startServer failed because of load SDK STATE_FAILED");
                return -1;
            case STATE_LOADED:
                return startService();
        }
        return -1;
    }

    private int stopServer(boolean stopService) throws IllegalStateException {
        SinkLog.i(TAG, "stopServer mService: " + mService + ", destroy:" + stopService);
        mStartRequested = false;
        cancelRetry();
        int stopResult = -1;
        // With no bound service nothing is stopped and -1 is returned, though the start request
        // and pending options are still cleared.
        if (mService != null) {
            mService.stopServer();
            Object result = mService.performAction(4099);
            stopResult = APIFileUtil.parseInt(result);
            // Only the release variant unbinds and stops the service; a plain stop keeps the
            // binding so a later start can reuse mService.
            if (stopService) {
                mContext.unbindService(mConnection);
                mContext.stopService(mServiceIntent);
                mService = null;
            }
        }
        mPendingOptions.clear();
        return stopResult;
    }

    private class DaemonServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SinkLog.i(TAG, "onServiceConnected");
            try {
                // Starting the service as well as binding it keeps it running apart from this
                // binding until stopService is called.
                mContext.startService(mServiceIntent);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            try {
                // A binder of another type leaves mService null and skips initialisation.
                DaemonService.DaemonBinder daemonBinder = (DaemonService.DaemonBinder) service;
                mService = daemonBinder.getService();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                return;
            }
            // Captured locally so the task handed to AsyncManager keeps using this service even if
            // onServiceDisconnected clears mService meanwhile.
            final DaemonService daemonService = mService;
            AsyncManager.getInstance().exeRunnable(new Runnable() {
                @Override
                public void run() {
                    // init with the key and secret runs before the queued options are replayed,
                    // and the start action is sent last, only if no stop has cleared
                    // mStartRequested.
                    daemonService.init(mContext, mKey, mSecret);
                    runPendingOptions();
                    if (mStartRequested) {
                        daemonService.performAction(4098);
                    }
                }
            }, null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SinkLog.i(TAG, "onServiceDisconnected");
            // With mService null, the next startServer call binds again.
            mService = null;
        }

        private void runPendingOptions() {
            if (mPendingOptions != null && mPendingOptions.size() > 0) {
                for (Object key : mPendingOptions.keySet()) {
                    // Each key is the Integer option code; the map is emptied after all queued
                    // tasks have run.
                    Integer option = Integer.parseInt(key.toString());
                    Runnable r = mPendingOptions.get(option);
                    if (r != null) {
                        r.run();
                    }
                }
                mPendingOptions.clear();
            }
        }
    }
}
