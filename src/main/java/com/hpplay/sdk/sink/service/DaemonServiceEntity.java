/*
 * Runs the sink side of the SDK from Android service lifecycle callbacks: onCreate sets up screen,
 * resource, server-task, MAC and trace state, and onDestroy tears down a long chain of singletons.
 * The host must call setService before onCreate or setBPImpl, because init takes its context from
 * getService. setBPImpl stores the IBPI implementation, and onStartCommand forwards a start action
 * to it while the service has not been bound. Both setBPImpl and onStartCommand re-run init when
 * Session.getInstance() is null, so setup can run more than once over the object's life.
 */
package com.hpplay.sdk.sink.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.sink.adapter.CastInterceptor;
import com.hpplay.sdk.sink.adapter.DeviceAdapter;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.adapter.PlayerConfig;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.CastHistoryCache;
import com.hpplay.sdk.sink.business.CastStateCache;
import com.hpplay.sdk.sink.middleware.popmirror.PopMirrorManager;
import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.business.ads.bridge.AdBridgeManager;
import com.hpplay.sdk.sink.business.ads.cloud.AdCloudManager;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.view.CastViewManager;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.middleware.FrameDispatcher;
import com.hpplay.sdk.sink.middleware.OutsideActiveControl;
import com.hpplay.sdk.sink.middleware.OutsideReverseControl;
import com.hpplay.sdk.sink.middleware.control.MiddlewareTracker;
import com.hpplay.sdk.sink.middleware.playercontrol.PlayerActiveControl;
import com.hpplay.sdk.sink.mirror.CloudMirrorEntrance;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pincode.PinCodeInfo;
import com.hpplay.sdk.sink.player.PlaySpeedController;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.trace.TraceManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.MacAddressUtil;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.StorageManager;
import com.hpplay.sdk.sink.util.Utils;

public class DaemonServiceEntity extends BaseService {
    private final static String TAG = "DaemonServiceEntity";
    /**
     * IBPI implementation supplied by setBPImpl; while it is null, onStartCommand only logs.
     */
    private IBPI mImpl;
    private Context mContext;
    /**
     * Set by onBind and not cleared by onUnbind, so after a first bind every later start command
     * skips the performAction call.
     */
    private boolean mOnBind = false;
    /**
     * Module name passed to ModuleLinker in onCreate, used only when BuildConfig.FEATURE_WR is 1.
     */
    private static final String MODULELINKER_MODULE_WR = "com.hpplay.sdk.sink.common.cpt";

    private void init() {
        // A Service is itself a Context, so the host service serves as the context for all setup;
        // it must already be set through setService, or initParams throws when it asks the null
        // context for its application context.
        mContext = this.getService();
        initParams(mContext);
    }

    private void initParams(Context context) {
        // The return value is dropped; the log line below reads Utils.SCREEN_WIDTH and
        // SCREEN_HEIGHT instead.
        Utils.getScreenWidth(context);
        SinkLog.i(TAG, "initParams channel: " + BuildConfig.sChannel + " w/h: " + Utils.SCREEN_WIDTH + "/" + Utils.SCREEN_HEIGHT);
        // The cached dimensions are zeroed before Resource.init, so each init pass starts Resource
        // from zero sizes rather than from values left by an earlier pass.
        Resource.cachedWidth = 0;
        Resource.cachedHeight = 0;
        Resource.init(context.getApplicationContext());
        // Components receive the application context rather than the service object.
        ServerTaskManager.init(context.getApplicationContext());
        MacAddressUtil.init();
        TraceManager.getInstance().init(context.getApplicationContext());
    }

    private void releaseParams() {
        SinkLog.i(TAG, "releaseParams");
        // Teardown runs in this order: cloud client disconnect, then utility and cache singletons,
        // then middleware and control layers, then business, ad and player managers, then device
        // adapters. Pending AsyncManager tasks are cancelled near the end, and TraceManager, set
        // up last in initParams, is released last.
        PublicCastClient.getInstance().disconnect();
        MacAddressUtil.release();
        StorageManager.release();
        com.hpplay.sdk.sink.util.device.DeviceInfoCache.release();
        com.hpplay.sdk.sink.cloud.AuthManager.release();
        com.hpplay.sdk.sink.infra.cache.CacheRegistry.release();
        com.hpplay.sdk.sink.store.StoreCache.release();
        com.hpplay.sdk.sink.service.server.ServerMonitor.release();
        com.hpplay.sdk.sink.service.server.ServerStatistics.release();
        com.hpplay.sdk.sink.service.server.ServerCache.release();
        ThreadCount.release();
        TaskRegistry.release();
        com.hpplay.sdk.sink.reversecontrol.ReverseControlManager.release();
        com.hpplay.sdk.sink.foundation.FoundationState.release();
        BridgeContext.release();
        PlaySpeedController.release();
        PinCodeInfo.release();
        PassManager.release();

        CloudMirrorEntrance.releaseInstance();
        com.hpplay.sdk.sink.middleware.session.SessionMiddleware.release();
        PlayerActiveControl.releaseInstance();
        MiddlewareTracker.release();
        com.hpplay.sdk.sink.middleware.control.ControlStateHolder.release();
        com.hpplay.sdk.sink.middleware.control.ControlMiddleware.release();
        CastControlManager.release();
        OutsideReverseControl.releaseInstance();
        OutsideActiveControl.releaseInstance();
        FrameDispatcher.releaseInstance();
        com.hpplay.sdk.sink.custom.skyworth.SkyworthAdapter.release();
        com.hpplay.sdk.sink.control.ControlDispatcher.release();
        CloudConfig.release();
        CastViewManager.release();
        com.hpplay.sdk.sink.business.base.BaseBusinessManager.release();
        AudioPlayerWrapper.releaseInstance();
        com.hpplay.sdk.sink.business.multiple.MultipleCastController.release();
        com.hpplay.sdk.sink.business.audio.AudioControllerManager.release();
        com.hpplay.sdk.sink.business.ads.cloud.AdCloudCache.release();
        AdCloudManager.release();
        AdBridgeManager.release();
        AdBridge.release();
        BusinessManager.release();
        PopMirrorManager.release();
        CastStateCache.release();
        CastHistoryCache.release();
        CastInterceptor.release();
        PlayerConfig.releaseInstance();
        DeviceAdapter.release();
        AsyncManager.getInstance().cancelAllTask();
        TraceManager.getInstance().release();

    }

    @Override
    public IBinder onBind(Intent intent) {
        SinkLog.i(TAG, "onBind");
        // Returning null gives the client no binder, but the bind is still recorded, and that
        // changes what onStartCommand does.
        mOnBind = true;
        return null;
    }

    @Override
    public void onCreate() {
        SinkLog.i(TAG, "onCreate");
        init();
        // ModuleLinker setup is optional: any exception is logged and swallowed, so service
        // creation still completes.
        if (BuildConfig.FEATURE_WR == 1) {
            try {
                SinkLog.i(TAG, "ModuleLinker init:" + MODULELINKER_MODULE_WR);
                ModuleLinker.getInstance().init(mContext.getApplicationContext(), MODULELINKER_MODULE_WR);
            } catch (Exception e) {
                SinkLog.i(TAG, "ModuleLinker init " + e);
            }
        }
    }

    @Override
    public void onDestroy() {
        SinkLog.i(TAG, "onDestroy");
        releaseParams();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SinkLog.i(TAG, "onStartCommand flags: " + flags + " startId: " + startId + " mOnBind: " + mOnBind);
        // When Session.getInstance() returns null, init runs again before the start request is
        // handled.
        if (Session.getInstance() == null) {
            init();
        }
        if (mImpl == null) {
            SinkLog.i(TAG, "onStartCommand invalid mImpl");
        } else {
            // Action code 4098 goes to the IBPI with an empty argument array, and only for
            // launches that are started but not bound.
            if (!mOnBind) {
                mImpl.performAction(4098, new Object[]{});
            }
        }
        // Feature.isSticky decides whether Android restarts the service after killing it,
        // replacing BaseService's fixed START_STICKY.
        return Feature.isSticky() ? Service.START_STICKY : Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SinkLog.i(TAG, "onUnbind");
        return false;
    }

    @Override
    public void setBPImpl(IBPI IBPI) {
        SinkLog.i(TAG, "setBPImpl mContext: " + mContext);
        // The implementation is stored before the Session check, so it is in place even when init
        // has to run here.
        this.mImpl = IBPI;
        if (Session.getInstance() == null) {
            init();
        }
    }
}
