/*
 * Singleton that runs a mirror mode backed by the "DINGDING" mirror plugin. enterDingModel loads
 * the plugin on a background task, for most device types restarts the general server task and
 * loads again, then creates the MirrorProxy through init and starts it; quitDingModel stops this
 * server and restarts the general one. Proxy events reach mServerListener, which forwards them to
 * the IDingServerCallback and reports start and error to CloudReporter with the time elapsed since
 * startServer. Methods that need the proxy return quietly while it is null.
 */
package com.hpplay.sdk.sink.mirror.ding;

import android.content.Context;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.cloud.BusinessDataBean;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.feature.IDingServerCallback;
import com.hpplay.sdk.sink.plugin.proxy.MirrorProxy;
import com.hpplay.sdk.sink.plugin.loader.PluginHelper;
import com.hpplay.sdk.sink.plugin.loader.PluginInfo;
import com.hpplay.sdk.sink.plugin.loader.PluginManager;
import com.hpplay.sdk.sink.mirror.IMirrorControl;
import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

public class DingEntrance implements IMirrorControl {
    /**
     * Set to true once the plugin loads in enterDingModel and set back to false by quitDingModel.
     */
    public static boolean isEnableDingModel = false;
    private static DingEntrance sInstance;
    /**
     * Set by startServer; until then it is 0, so a report would give the current epoch
     * milliseconds as its duration.
     */
    private static long mStartTime;
    private static final String TAG = "DingEntrance";
    private MirrorProxy mMirrorProxy;
    IDingServerCallback mServerCallback = null;

    private DingEntrance() {
    }

    public static void releaseInstance() {
        sInstance = null;
    }

    /**
     * Returns 0 at once while the work runs on a background task, so the outcome is only seen
     * through the server callback.
     */
    public int enterDingModel(final Context ctx) {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                boolean ret = load(ctx);
                SinkLog.i(TAG, "load " + ret + " ,onLoaded " + "");
                if (ret) {
                    isEnableDingModel = true;
                    PluginInfo pluginInfo = PluginManager.getInstance().getPlugin("PLUGIN_MIRROR", "DINGDING");
                    // For every device type except 52245, the general server task is stopped and
                    // restarted and the plugin is looked up and loaded again; a failed reload ends
                    // the task without init.
                    if (DeviceStore.getDeviceType() != 52245) {
                        ServerTaskManager.getInstance().stopServer(true);
                        ServerTaskManager.getInstance().startServer();
                        pluginInfo = PluginManager.getInstance().getPlugin("PLUGIN_MIRROR", "DINGDING");
                        ret = load(ctx);
                        if (!ret) {
                            return;
                        }
                    }
                    // init must run first because startServer needs the proxy it creates; if a
                    // proxy already exists, init keeps it and only startServer takes effect.
                    init(ctx, PluginHelper.getPluginPath(pluginInfo));
                    startServer();
                }
            }
        }, null);
        return 0;
    }

    public static DingEntrance getInstance() {
        // Both blocks hold the same class lock, which is reentrant, so a single lock guards
        // creation of the instance.
        synchronized (DingEntrance.class) {
            synchronized (DingEntrance.class) {
                if (sInstance == null) {
                    sInstance = new DingEntrance();
                }
            }
            return sInstance;
        }
    }

    /**
     * The flag is cleared first, then the Ding server is stopped with no arguments, and after that
     * the general server task is restarted; the proxy itself is not released.
     */
    public int quitDingModel() {
        SinkLog.i(TAG, "quitDingModel");
        isEnableDingModel = false;
        stopServer();
        ServerTaskManager.getInstance().stopServer(true);
        ServerTaskManager.getInstance().startServer();
        return 0;
    }

    public String getCastCode() {
        if (mMirrorProxy == null) {
            return "";
        }
        // The cast code comes from the proxy using the device IP address; without a proxy it is
        // "".
        return mMirrorProxy.getCastCode(Session.getInstance().getIPAddress(Utils.getApplication()));
    }

    public void setServerCallback(IDingServerCallback cb) {
        mServerCallback = cb;
    }

    @Override
    public long getFrameSize(int type) {
        if (mMirrorProxy == null) {
            // Returns 0 to mean no proxy is available.
            return 0;
        }
        return mMirrorProxy.getFrameSize(type);
    }

    private OnMirrorServerListener mServerListener = new OnMirrorServerListener() {
        @Override
        public void onServerStart() {
            if (mServerCallback != null) {
                mServerCallback.onServerStart();
            }
            // A start is reported with status "1" and error "0", an error with status "0" and a
            // fixed code; stops are not reported.
            dingServiceReport("1", "0");
        }

        @Override
        public void onServerStop() {
            if (mServerCallback != null) {
                mServerCallback.onServerStop();
            }
        }

        @Override
        public void onServerError(int errorCode) {
            if (mServerCallback != null) {
                // The two extra callback arguments are always -1 here.
                mServerCallback.onServerError(errorCode, -1, -1);
            }
            dingServiceReport("0", "100106004");
        }

    };

    final void dingServiceReport(String status, String errorcode) {
        BusinessDataBean rep = new BusinessDataBean();
        rep.st = "13501";
        rep.sn = "103";
        rep.status = status;
        rep.errorcode = errorcode;
        // Duration is the milliseconds since the last startServer, sent as a string, e.g. 1500 ms
        // gives "1500".
        rep.duration = "" + (System.currentTimeMillis() - mStartTime);
        CloudReporter.getInstance().report(rep);
    }


    @Override
    public void startRender(Object surface, OutParameters outParameters) {
        if (mMirrorProxy == null) {
            SinkLog.w(TAG, "startRender ignore 2");
            return;
        }
        SinkLog.i(TAG, "startRender");
        mMirrorProxy.setSurface(surface, outParameters.mimeType);
        mMirrorProxy.startRender(outParameters.sessionID, outParameters.mimeType);
    }

    @Override
    public void stopRender(String sessionID, int playDeviceType) {
        if (mMirrorProxy == null) {
            SinkLog.w(TAG, "stopRender ignore 2");
            return;
        }
        SinkLog.i(TAG, "stopRender");
        mMirrorProxy.stopRender(sessionID, playDeviceType);
    }

    @Override
    public String getRoomID() {
        return null;
    }

    @Override
    public void init(Context context, String pluginPath) {
        // Calling init again does nothing while a proxy exists; the listener is attached before
        // the proxy's init so events raised during it are not lost.
        if (mMirrorProxy != null) {
            return;
        }
        mMirrorProxy = new MirrorProxy(context, "PLUGIN_MIRROR", "DINGDING");
        SinkLog.i(TAG, "init");
        mMirrorProxy.setServerListener(mServerListener);
        mMirrorProxy.init(context, pluginPath);
    }

    @Override
    public synchronized boolean load(Context context) {
        PluginInfo plugin = PluginManager.getInstance().getLoadedPlugin("PLUGIN_MIRROR", "DINGDING");
        if (plugin != null) {
            SinkLog.w(TAG, "load ignore 1...");
            return true;
        } else {
            PluginInfo pluginInfo = PluginManager.getInstance().getPlugin("PLUGIN_MIRROR", "DINGDING");
            if (pluginInfo == null) {
                SinkLog.w(TAG, "load ignore 2...");
                return false;
            }
            SinkLog.w(TAG, "load ..." );
            return PluginManager.getInstance().loadPlugin(pluginInfo);
        }
    }

    @Override
    public void release() {
        if (mMirrorProxy == null) {
            return;
        }
        SinkLog.i(TAG, "release");
        mMirrorProxy.release();
        // Clearing the field lets a later init build a new proxy.
        mMirrorProxy = null;
    }

    @Override
    public void startServer(Object... value) {
        if (mMirrorProxy == null) {
            SinkLog.w(TAG, "startServer mMirrorProxy is null");
            return;
        }
        // The start time is recorded before the proxy starts, so reported durations include
        // startup.
        mStartTime = System.currentTimeMillis();;
        mMirrorProxy.startServer(value);
    }

    @Override
    public void stopServer(Object... value) {
        if (mMirrorProxy == null) {
            return;
        }
        // Arguments are passed to the proxy unchanged.
        mMirrorProxy.stopServer(value);
    }
}
