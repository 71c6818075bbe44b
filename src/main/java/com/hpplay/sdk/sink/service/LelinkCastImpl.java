/*
 * Implements the IBPI entry points of a cast receiver. init wires the shared Session, Dispatcher,
 * Bridge and ServerTaskManager together, then checks the native library and the device MAC.
 * performAction runs numbered commands such as server start and stop, while setOption and
 * getOption store or return settings, callbacks and controllers keyed by integer codes. Each
 * handler validates untyped Object arguments, mostly through getObjValue, returns 0 on acceptance
 * and -1 on rejection, and writes accepted values into DeviceStore, Preference, the Session
 * singleton or the native Bridge. Codes missing from the public switches fall through to private
 * switches gated by AdapterConfig feature flags. Calls depend on init having run: a failed library
 * check nulls mBridge so most later calls return early, and a missing MAC defers server start to a
 * main-thread handler message.
 */
package com.hpplay.sdk.sink.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.account.ShareManager;
import com.hpplay.sdk.sink.auth.VipAuthManager;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.api.BleAdvertiseListener;
import com.hpplay.sdk.sink.api.FunctionInfo;
import com.hpplay.sdk.sink.api.IActivityClearAnimationListener;
import com.hpplay.sdk.sink.api.IMMsgCallback;
import com.hpplay.sdk.sink.api.IMiniProgramQRListener;
import com.hpplay.sdk.sink.api.IMirrorTransportDelayListener;
import com.hpplay.sdk.sink.api.IPreemptListener;
import com.hpplay.sdk.sink.api.IQRListener;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.IRightsListener;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.api.Option;
import com.hpplay.sdk.sink.api.PreemptInfo;
import com.hpplay.sdk.sink.api.PublishParameter;
import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.bean.cloud.FunctionListBean;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.dmp.DMPBridge;
import com.hpplay.sdk.sink.business.multiple.MultipleCastController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.PhotoImageView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.business.player.rotate.RotatePlayerView;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.ApiUrls;
import com.hpplay.sdk.sink.cloud.AuthManager;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.cloud.CloudInitializer;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.SinkErrorLog;
import com.hpplay.sdk.sink.conference.IConferenceCallback;
import com.hpplay.sdk.sink.custom.CustomManager;
import com.hpplay.sdk.sink.custom.rotate.tcl.ImageAnimationBase;
import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.FolderBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;
import com.hpplay.sdk.sink.engine.SessionHolder;
import com.hpplay.sdk.sink.feature.CustomSetting;
import com.hpplay.sdk.sink.feature.IAuthCodeCallback;
import com.hpplay.sdk.sink.feature.IBusinessCallback;
import com.hpplay.sdk.sink.feature.ICastLagCallback;
import com.hpplay.sdk.sink.feature.ICastReadyCallback;
import com.hpplay.sdk.sink.feature.IConnectParameterCallback;
import com.hpplay.sdk.sink.feature.IDirectionListener;
import com.hpplay.sdk.sink.feature.IFpsListener;
import com.hpplay.sdk.sink.feature.IFrameCallback;
import com.hpplay.sdk.sink.feature.ILockSwitchCallback;
import com.hpplay.sdk.sink.feature.ILogCallback;
import com.hpplay.sdk.sink.feature.IMouseListener;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.feature.IPlayInfoCallBack;
import com.hpplay.sdk.sink.feature.IPublishServiceInfoCallback;
import com.hpplay.sdk.sink.feature.IRotateControl;
import com.hpplay.sdk.sink.feature.IRotateLockCallback;
import com.hpplay.sdk.sink.feature.IServerConfig;
import com.hpplay.sdk.sink.feature.ISurfaceViewActiveControl;
import com.hpplay.sdk.sink.feature.ISurfaceViewShowCallback;
import com.hpplay.sdk.sink.feature.IVolumeCallback;
import com.hpplay.sdk.sink.feature.IWrStateCallback;
import com.hpplay.sdk.sink.feature.PinCodeSetting;
import com.hpplay.sdk.sink.feature.RotationInfo;
import com.hpplay.sdk.sink.feature.ScrollTextSetting;
import com.hpplay.sdk.sink.feature.VipAuthSetting;
import com.hpplay.sdk.sink.feature.telecontrol.ITelecontrolCallBack;
import com.hpplay.sdk.sink.license.LicenseChecker;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.middleware.OutsideADProcessor;
import com.hpplay.sdk.sink.middleware.OutsideActiveControl;
import com.hpplay.sdk.sink.middleware.OutsideReverseControl;
import com.hpplay.sdk.sink.middleware.OutsideSurfaceControl;
import com.hpplay.sdk.sink.middleware.RotateControlImpl;
import com.hpplay.sdk.sink.middleware.multiple.DlnaMiddleware;
import com.hpplay.sdk.sink.middleware.control.MiddlewareTracker;
import com.hpplay.sdk.sink.middleware.multiple.MirrorMiddleware;
import com.hpplay.sdk.sink.middleware.playercontrol.PlayerActiveControl;
import com.hpplay.sdk.sink.middleware.popmirror.PopMirrorManager;
import com.hpplay.sdk.sink.mirror.ding.DingEntrance;
import com.hpplay.sdk.sink.multiple.IMultipleReverseControl;
import com.hpplay.sdk.sink.pass.ICloudMirrorCallback;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.IWRPassCallback;
import com.hpplay.sdk.sink.pass.PassBean;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.PassMessageBuilder;
import com.hpplay.sdk.sink.pincode.PinCodeInfo;
import com.hpplay.sdk.sink.playercontrol.IPlayerActivityCallback;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.device.BluetoothManager;
import com.hpplay.sdk.sink.service.device.DeviceService;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.FunctionStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.uid.UidManager;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.APIConstants;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.ControlReporter;
import com.hpplay.sdk.sink.util.DeviceChecker;
import com.hpplay.sdk.sink.util.IntentSender;
import com.hpplay.sdk.sink.util.MacAddressUtil2;
import com.hpplay.sdk.sink.util.NetworkAddressUtil;
import com.hpplay.sdk.sink.util.NetworkBeanHolder;
import com.hpplay.sdk.sink.util.PortManager;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.ResourceCleaner;
import com.hpplay.sdk.sink.util.ServerWatcher;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.VolumeKeyManager;
import com.hpplay.sdk.sink.util.logcollect.LogCollectSwitch;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds one set of collaborators created in init. Most handlers below read mSession, mBridge,
 * mConfig and mContext, so until init has run mBridge is null and the public entry points return
 * -1 early.
 */
public class LelinkCastImpl implements IBPI {
    private static final String TAG = "LelinkCastImpl";
    Context mContext;
    ServerTaskManager mServerTaskManager;
    private AdapterConfig mConfig;
    /**
     * Set to null after a failed native library check in init. performAction and setOption treat a
     * null mBridge as unusable and return -1 before dispatching.
     */
    Bridge mBridge;
    private Dispatcher mDispatcher;
    private Session mSession;
    private DMPBridge mDMPBridge;
    private OutsideADProcessor mOutsideADProcessor;
    private ISurfaceViewActiveControl mOutsideSurfaceControl;
    private NetworkReceiver mNetworkReceiver;
    /**
     * Read only by refreshPinCode, where it must be true before a pin code is shown again. This
     * class only reads it; it starts at the false default.
     */
    boolean isPinCodeOpenWhenStart = false;
    /**
     * Starts true, so calls made before init are not blocked by this flag. init replaces it with
     * the result of checkSo, and false makes performAction report error 40000 for every action.
     */
    private boolean isSoCheckSuccess = true;
    /**
     * Starts true and is recomputed in init. While it is false, action 4098 schedules a MAC
     * re-check instead of starting the server.
     */
    boolean hasValidMac = true;
    /**
     * Created lazily by getPrivateOption on the first rotate-control request, then reused.
     */
    private IRotateControl mRotateControl = null;

    /**
     * Bound to the main looper, so delayed MAC re-check messages and the posted language refresh
     * task run on the UI thread. Message handling lives in MainHandlerCallback, which receives
     * this instance.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new MainHandlerCallback(this));
    /**
     * Message code for the delayed MAC re-check. performAction removes any pending copy before
     * posting a new one, so at most one re-check is queued.
     */
    private final int WHAT_CHECK_MAC = 1;
    private final int MAX_MAC_COUNT = 30;
    private final int MAX_RETRY_ABOVE_12 = 5;
    /**
     * Delay in milliseconds before the MAC re-check message is delivered.
     */
    private final long INTERVAL_CHECK_MAC = 1000;
    /**
     * Reset to 0 in init and again whenever action 4098 starts a new MAC wait.
     */
    int mMacCheckCount = 0;

    /**
     * Sets up the session and the native bridge, then gates the rest of initialization on two
     * checks. If the native library check fails, mBridge is dropped and only authentication
     * starts. If no usable MAC is found, cloud and auth setup are postponed, and the method
     * returns before the audio library load and the init-flag reset. Meant for a worker thread
     * because checkSo can sleep for about 1.5 seconds in total.
     */
    @Override
    public void init(Context context, String appKey, String devPassword) {
        // Only logs; a main-thread call still proceeds with the full initialization.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            SinkLog.e(TAG, "no crash, init should call in sub thread");
        }
        // Runs first, so the stored log print mode already applies to the log lines that follow.
        initPrintMode();
        SinkLog.i(TAG, "init appKey=" + appKey);
        Utils.setApplication(context);
        // The field keeps the application context rather than the caller's context. The Dispatcher
        // and Bridge below still receive the original context argument.
        mContext = context.getApplicationContext();
        mSession = Session.getInstance();
        mSession.setContext(mContext);
        // appKey and devPassword go onto the shared Session before the Dispatcher and Bridge are
        // built.
        mSession.mAppId = appKey;
        mSession.mAppSecret = devPassword;
        mDispatcher = new Dispatcher(context);
        mBridge = new Bridge(context);
        mServerTaskManager = ServerTaskManager.getInstance();
        // The bridge and ServerTaskManager share one Dispatcher instance, and ServerTaskManager
        // receives the bridge it will drive for server start and stop.
        mBridge.setDispatcher(mDispatcher);
        mServerTaskManager.setBridge(mBridge);
        mServerTaskManager.setDispatcher(mDispatcher);
        // On failure the bridge is discarded, which turns later performAction and setOption calls
        // into early returns. Authentication is still started before init returns.
        isSoCheckSuccess = checkSo(mBridge);
        if (!isSoCheckSuccess) {
            mBridge = null;
            SinkLog.e(TAG, "no crash, init so check failed");
            AuthManager.getInstance().startAuth();
            return;
        }
        NetworkAddressUtil.getInstance().init(mContext);
        mDMPBridge = new DMPBridge();
        PreemptProcessor.getInstance(context).setDispatcher(mDispatcher);
        // mConfig is created only after the library check has passed. performPrivateAction and
        // setPrivateOption skip gating when it is null, but they are not reached after a failed
        // check because the public entry points return earlier.
        mConfig = AdapterConfig.create(mContext, mSession.mAppId);
        Preference.initPreference(mContext.getApplicationContext());
        // Cleared before the MAC test, so any later re-check sequence starts counting from zero.
        mMacCheckCount = 0;
        // When this fails, initWithValidMac is deferred until action 4098 arms the re-check
        // handler.
        hasValidMac = hasValidMac();
        if (!hasValidMac) {
            SinkLog.e(TAG, "no crash, init has no valid mac ");
            return;
        } else {
            initWithValidMac();
        }
        // System.load needs an absolute path. An Error such as UnsatisfiedLinkError is logged, and
        // init still goes on to reset the init flag.
        if (AdapterHelper.isHisiAudioCastDevice()) {
            try {
                System.load("/data/data/" + context.getPackageName() + "/lib/libsample_audio_cast.so");
                SinkLog.i(TAG, "load libhisample_audio_cast success");
            } catch (Error e) {
                SinkLog.w(TAG, e);
            }
        }
        // Reached only on the valid-MAC path.
        DeviceStore.setInitFlag(false);
    }

    /**
     * Overload that passes a null type to the three-argument form.
     */
    public void setPath(Context mContext, String path) {
        setPath(mContext, path, null);
    }

    /**
     * Initializes the storage paths and preferences for the given context before SdkSetup runs,
     * then copies the version from Session into BuildConfig. It replaces mContext with the passed
     * context, so a call after init overrides the application context stored there.
     */
    @Override
    public void setPath(Context mContext, String path, String type) {
        this.mContext = mContext;
        ContextPath.init(mContext);
        Preference.initPreference(mContext);
        SinkLog.i(TAG, "liblelink commit id bu:2a62e0425337b5e98a455cdaec62b0e89aab5fcc");
        SdkSetup.setup(path, type, mContext);
        BuildConfig.sBUVersion = Session.sBUVersion;
        // Reflection guard: sBUVersionName is written only when ApiSupport finds a String field
        // with that name on BuildConfig.
        if (ApiSupport.findFiledByName(BuildConfig.class, "sBUVersionName", ApiSupport.TYPE_STRING)) {
            BuildConfig.sBUVersionName = SinkBuildInfo.getVersionName();
        }
    }

    // Retries the native library check a few times and reports whether any attempt passed.
    private boolean checkSo(Bridge bridge) {
        if (bridge == null) {
            return false;
        }
        // At most five attempts. A failed check sleeps 300 ms before the next try, so a library
        // that never passes costs about 1.5 seconds. An exception skips that attempt's sleep and
        // moves straight to the next attempt.
        for (int checkCount = 0; checkCount < 5; checkCount++) {
            try {
                if (bridge.soInfoCheck()) {
                    return true;
                }
                Thread.sleep(300);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return false;
    }

    /**
     * An empty MAC and the two placeholder strings count as unusable. Any other non-empty string
     * counts as valid, whatever its format.
     */
    final boolean hasValidMac() {
        String mac = MacAddressUtil2.getMac(mContext);
        if (TextUtils.isEmpty(mac)
                || "02:00:00:00:00:00".equals(mac)
                || "00:00:00:00:00:00".equals(mac)) {
            SinkLog.i(TAG, "hasValidMac, has no valid mac " + mac);
            return false;
        }
        return true;
    }

    /**
     * Second half of init, run only once a usable MAC exists. It returns at once when mContext was
     * never set. UID and HID are refreshed before the reporter starts and before UidManager copies
     * the UID at the end, and auth and cloud initialization run in between.
     */
    final void initWithValidMac() {
        if (mContext == null) {
            SinkLog.i(TAG, "initWithValidMac ignore");
            return;
        }
        SinkLog.i(TAG, "initWithValidMac");
        // The license check applies only to non-free builds whose authorize mode is 4.
        if (!Feature.isSdkFree() && DeviceStore.getAuthorizeMode() == 4) {
            LicenseChecker.getInstance().check();
        }
        // The UID must be refreshed here because UidManager.setUid reads it at the end of this
        // method.
        mSession.updateUID(mContext);
        mSession.updateHID(mContext);
        CloudReporter.init(mContext.getApplicationContext());
        CloudReporter.getInstance().prepare();
        CloudReporter.getInstance().start();
        SinkLog.i(TAG, "initWithValidMac,AuthSDK");
        AuthManager.getInstance().startAuth();
        CloudInitializer.getInstance().init();
        DeviceChecker.check(mContext);
        UidManager.getInstance().setUid(mSession.getUid());
    }

    /**
     * Reads the mode persisted by setLogPrintMode. Modes 0 and 3 also attach logcat collection.
     * setLogPrintMode later only updates the print mode, so a change of collection takes effect at
     * the next init.
     */
    private void initPrintMode() {
        int mode = Preference.getInstance().getInt("log_print_mode", 0);
        SinkLog.i(TAG, "initPrintMode,updateLogPrintMode value: " + mode);
        if (mode == 0 || mode == 3) {
            SinkLog.setLogcatCollect(LogCollectSwitch.getInstance());
        }
        SinkLog.updateLogPrintMode(mode);
    }

    /**
     * Returns -1 without starting anything when the MAC for the preferred IP type is a
     * placeholder, in conference mode or in a non-free build outside authorize mode 4. Otherwise
     * it refreshes the IP, registers the network receiver, starts ServerWatcher and queues the
     * start task. A 0 result only means the task was queued.
     */
    final int startServer() {
        SinkLog.i(TAG, "startServer");
        int authorizeMode = DeviceStore.getAuthorizeMode();
        // && binds tighter than ||, so the MAC test runs for any conference type other than 0, or
        // for a non-free build whose authorize mode is not 4.
        if (Feature.getConferenceType() != 0 || !Feature.isSdkFree() && authorizeMode != 4) {
            // preferIp is the 0, 1 or 2 stored by setPreferIP and selects which interface's MAC is
            // read.
            int preferIp = DeviceStore.getPreferIP();
            String mac = MacAddressUtil2.getMacByIpType(mContext, preferIp);
            // a placeholder mac means the real one is not readable
            if (!TextUtils.isEmpty(mac) && (mac.startsWith("02:00:00:00") || mac.startsWith("00:00:00:00"))) {
                SinkLog.w(TAG, "conference SDK startServer failed: can not get mac:" + mac);
                if (mServerTaskManager != null) {
                    // Reports the failure through ServerTaskManager.onError in addition to
                    // returning -1.
                    mServerTaskManager.onError(0, 204, -2000);
                }
                return -1;
            }
        }
        Session.getInstance().updateIPAddress(mContext);
        registerReceiver();
        ServerWatcher.start();
        return startServer_l();
    }

    private int startServer_l() {
        // Hands StartServerTask to AsyncManager and returns at once. The real start result is not
        // reflected in the 0 returned here.
        AsyncManager.getInstance().exeRunnable(new StartServerTask(this), null);
        return 0;
    }

    /**
     * Tears down in a fixed order: native server first, then the network receiver, SDK state,
     * cloud mirror listeners, resources, the log writer and ServerWatcher. The native stop result
     * is returned, and the later steps run whatever that result is.
     */
    private int stopServer() {
        SinkLog.i(TAG, "stopServer");
        int result = stopServer_l();
        unRegisterReceiver();
        clearSDK();
        if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null) {
            PublicCastClient.getInstance().getCloudMirrorEntrance().removeAllServerListener();
        }
        ResourceCleaner.getInstance().release(mContext);
        SinkLog.disableLogWriter();
        ServerWatcher.stop();
        return result;
    }

    private int stopServer_l() {
        SinkLog.i(TAG, "stopServer_l");
        // Pending error tasks are cancelled before the native stop is requested with false.
        mServerTaskManager.cancelErrorTask();
        return mServerTaskManager.stopServer(false);
    }

    /**
     * Builds a fresh NetworkReceiver and stores it before registering, so unRegisterReceiver can
     * still find it when registration throws. Registration errors are only logged.
     */
    private void registerReceiver() {
        SinkLog.i(TAG, "registerReceiver mNetworkReceiver: " + mNetworkReceiver);
        NetworkReceiver receiver = new NetworkReceiver(mContext);
        mNetworkReceiver = receiver;
        try {
            mContext.registerReceiver(receiver, receiver.getIntentFilter());
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * The field is cleared even when unregistering throws, so a second call finds nothing to
     * unregister.
     */
    private void unRegisterReceiver() {
        SinkLog.i(TAG, "unRegisterReceiver mNetworkReceiver: " + mNetworkReceiver);
        try {
            if (mNetworkReceiver != null) {
                mContext.unregisterReceiver(mNetworkReceiver);
                mNetworkReceiver.release();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        mNetworkReceiver = null;
    }

    /**
     * Empties the session's source and device maps and releases the shared singletons. Multi-cast
     * middleware is released only when multi-cast is supported, and the pop-mirror manager only
     * when that feature is enabled.
     */
    private void clearSDK() {
        AuthManager.getInstance().clearAuth();
        mSession.sourceMap.clear();
        mSession.mSourceDeviceInfoMap.clear();
        mSession.mAppleDeviceInfoMap.clear();
        PassManager.getInstance().release();
        PreemptProcessor.getInstance(mContext).release();
        if (PinCodeInfo.getInstance() != null) {
            PinCodeInfo.getInstance().release();
        }
        CustomManager.getInstance().release();
        if (AdapterHelper.isMultipleCastSupported()) {
            MiddlewareTracker.getInstance().release();
            MirrorMiddleware.release();
            DlnaMiddleware.release();
            MultipleCastController.release();
        }
        if (Feature.isPopMirrorEnable()) {
            PopMirrorManager.release();
        }
        if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null) {
            PublicCastClient.getInstance().getCloudMirrorEntrance().release();
        }
        DingEntrance.getInstance().release();
    }

    /**
     * Returns value cast to clazz, or null when value is null or of another type, so callers
     * cannot tell a missing argument from a wrong one. No numeric conversion happens: for
     * Integer.class a Long 5L or a Float 5f gives null, and only a boxed int passes.
     */
    private <T> T getObjValue(Object value, Class<T> clazz) {
        try {
            return clazz.cast(value);
        } catch (Exception e) {
            SinkLog.w(TAG, "getObjValue failed " + e);
            return null;
        }
    }

    /**
     * Checks run in a fixed order. A failed library check reports error 40000 through
     * ServerTaskManager and returns 0 for any action. A null bridge returns -1. Then the action
     * code selects a handler, and codes not listed here go to performPrivateAction, which applies
     * feature gating.
     */
    @Override
    public Object performAction(int action, Object... values) {
        SinkLog.i(TAG, "performAction action: " + Utils.action(action));
        if (!isSoCheckSuccess) {
            SinkLog.e(TAG, "no crash,ACTION_STARTSERVER ignore, so check failed");
            ServerTaskManager.getInstance().onError(0, 40000, -1);
            return 0;
        }
        if (mBridge == null) {
            SinkLog.w(TAG, "performAction return  mBridge is null");
            return -1;
        }
        switch (action) {
            // Server start. Without a valid MAC the start is deferred to a handler message
            // delivered after INTERVAL_CHECK_MAC, and 0 is returned for the pending attempt. Any
            // queued re-check is removed first, so repeated calls leave a single message.
            case 4098:
                if (!hasValidMac) {
                    SinkLog.e(TAG, "no crash,ACTION_STARTSERVER wait mac");
                    mMacCheckCount = 0;
                    mHandler.removeMessages(WHAT_CHECK_MAC);
                    mHandler.sendEmptyMessageDelayed(WHAT_CHECK_MAC, INTERVAL_CHECK_MAC);
                    return 0;
                } else {
                    return startServer();
                }
            // Both codes stop the server. A pending MAC re-check is removed first, so none stays
            // queued after the stop.
            case 4099:
            case 8210:
                if (mHandler != null) {
                    mHandler.removeMessages(WHAT_CHECK_MAC);
                }
                return stopServer();
            case 4097:
                return publishService(values);
            case 4100:
                return changeDeviceName(values);
            case 4101:
                return changeAuthMode(values);
            // 24580 and 8211 share sendPassData, which picks the message builder from the action
            // code. 24581 reaches the same method through performPrivateAction and is therefore
            // feature gated.
            case 24580:
                return sendPassData(action, values);
            case 24578:
                return stopPlayer();
            case 8193:
                return startDMP();
            case 8194:
                return stopDMP();
            case 8195:
                return searchDMP();
            case 8196:
                return browseDevice(values);
            case 8197:
                return browseFolder(values);
            case 8198:
                return lunchUserManager(values);
            case 8208:
                return startUploadLog(values);
            case 8209:
                return senMicroPass(values);
            case 8211:
                return sendPassData(action, values);
            case 8212:
                return checkPinCode(values);
            default:
                return performPrivateAction(action, values);
        }
    }

    /**
     * Expects objects[0] as an id and objects[1] as the message, both converted with toString. The
     * id is mapped to a cu through PassManager, and any send result other than 0 becomes -1.
     */
    private int senMicroPass(Object... objects) {
        String needId = objects[0].toString();
        String msg = objects[1].toString();
        String cu = PassManager.getInstance().getCu(needId);
        if (cu == null) {
            SinkLog.w(TAG, "senMicroPass has no valid cu");
            return -1;
        }
        int result = PassManager.getInstance().sendMicroPass(cu, msg);
        if (result == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Second-tier actions. Each code is first checked against mConfig's feature list, and an
     * unknown code also returns -1.
     */
    private int performPrivateAction(int action, Object... objects) {
        SinkLog.i(TAG, "performAction 2 action: " + Utils.action(action));
        if (mConfig != null && !mConfig.isFeatureEnabled(action)) {
            SinkLog.w(TAG, "performAction 2 " + Utils.hexToTen(action) + " invalid feature");
            return -1;
        }
        switch (action) {
            case 24577:
                return snapShot();
            case 24579:
                return refreshPinCode(objects);
            case 24608:
                return updateDevice(objects);
            case 24609:
                return addDevice(objects);
            case 24581:
                return sendPassData(action, objects);
            case 24582:
                return reportConferenceUpdateState(objects);
            case 24583:
                return pauseMirror(objects);
            case 24584:
                return refreshDirectionQR();
            case 24585:
                return deleteDirectionIp(objects);
            case 24592:
                return cleanDirectionIplist();
            case 24593:
                return refreshConferencePinCode(objects);
            case 24594:
                return closeConferenceRemoteDeivce(objects);
            case 24595:
                return changePlayerDirection(objects);
            case 24596:
                return addDirectionIp(objects);
            case 24598:
                return enterDingModel();
            case 24599:
                return quitDingModel();
            case 24600:
                return setSurfaceViewScale(objects);
            case 24601:
                return deleteDevice(objects);
            default:
                SinkLog.i(TAG, "performAction 2 invalid action");
                return -1;
        }
    }

    /**
     * Hands a PreemptInfo to PreemptProcessor.saveInfo. A null first value or one of another type
     * is rejected.
     */
    private int addDevice(Object[] objects) {
        if (objects == null || objects.length < 1) {
            SinkLog.i(TAG, "addDevice need more params");
            return -1;
        }
        PreemptInfo info = getObjValue(objects[0], PreemptInfo.class);
        SinkLog.i(TAG, "addDevice bean:" + info);
        if (info == null) {
            SinkLog.i(TAG, "addDevice invalid param");
            return -1;
        }
        PreemptProcessor.getInstance(mContext).saveInfo(info);
        return 0;
    }

    /**
     * Same validation as addDevice, but the info goes to saveInfoToManager.
     */
    private int deleteDevice(Object[] objects) {
        SinkLog.i(TAG, "deleteDevice");
        if (objects == null || objects.length < 1) {
            SinkLog.i(TAG, "deleteDevice need more params");
            return -1;
        }
        PreemptInfo info = getObjValue(objects[0], PreemptInfo.class);
        SinkLog.i(TAG, "deleteDevice bean:" + info);
        if (info == null) {
            SinkLog.i(TAG, "deleteDevice invalid param");
            return -1;
        }
        PreemptProcessor.getInstance(mContext).saveInfoToManager(info);
        return 0;
    }

    /**
     * Needs a PreemptInfo and a boxed Integer list type. If either is missing or of the wrong
     * type, -1 is returned before anything is saved.
     */
    private int updateDevice(Object[] objects) {
        SinkLog.i(TAG, "updateDevice");
        if (objects == null || objects.length < 2) {
            SinkLog.i(TAG, "updateDevice need more params");
            return -1;
        }
        PreemptInfo info = getObjValue(objects[0], PreemptInfo.class);
        Integer listType = getObjValue(objects[1], Integer.class);
        SinkLog.i(TAG, "updateDevice bean:" + info);
        SinkLog.i(TAG, "updateDevice listType:" + listType);
        if (info == null || listType == null) {
            SinkLog.i(TAG, "updateDevice invalid param");
            return -1;
        }
        PreemptProcessor.getInstance(mContext).saveInfoWithType(info, listType);
        return 0;
    }

    /**
     * Expects two boxed Floats, so doubles (1.5 rather than 1.5f) fail the cast and return -1. The
     * scale applies only when the current player view is a RotatePlayerView. With any other view
     * nothing changes, yet 0 is still returned.
     */
    private int setSurfaceViewScale(Object[] objects) {
        if (objects.length < 2) {
            SinkLog.i(TAG, "setSurfaceViewScale need more parameter");
            return -1;
        }
        SinkLog.i(TAG, "setSurfaceViewScale");
        Float ratioWH = getObjValue(objects[0], Float.class);
        Float ratioX = getObjValue(objects[1], Float.class);
        if (ratioWH == null || ratioX == null) {
            SinkLog.i(TAG, "setSurfaceViewScale invalid parameter");
            return -1;
        }
        AbsPlayerView player = BusinessManager.getInstance().getPlayerView();
        if (player instanceof RotatePlayerView) {
            ((RotatePlayerView) player).setSurfaceViewScale(ratioWH, ratioX);
        }
        return 0;
    }

    /**
     * Only surface types 0 through 5 as a boxed Integer are handed to DeviceStore. Other values
     * are not stored.
     */
    public int setMirrorSurfaceType(Object... objects) {
        SinkLog.i(TAG, "setMirrorSurfaceType value: " + objects[0]);
        Integer type = getObjValue(objects[0], Integer.class);
        if (type == null || !(type == 0 || type == 1 || type == 2 || type == 3 || type == 4 || type == 5)) {
            return -1;
        }
        DeviceStore.setMirrorSurfaceType(type);
        return -1;
    }

    /**
     * Types 0 through 3 are stored; other values are ignored.
     */
    public int setVideoSurfaceType(Object... objects) {
        SinkLog.i(TAG, "setVideoSurfaceType value: " + objects[0]);
        Integer type = getObjValue(objects[0], Integer.class);
        if (type != null && (type == 0 || type == 1 || type == 2 || type == 3)) {
            DeviceStore.setVideoSurfaceType(type);
        }
        return -1;
    }

    /**
     * Null clears the session's rotate-lock callback, an IRotateLockCallback replaces it, and
     * anything else is rejected with -1.
     */
    private Object setRotateLockCallBack(Object[] objects) {
        SinkLog.i(TAG, "setRotateLockStateCallBack LEBO_OPTION_78 value: " + objects[0]);
        if (objects[0] == null) {
            mSession.mRotateLockCallback = null;
            return 0;
        }
        if (objects[0] instanceof IRotateLockCallback) {
            mSession.mRotateLockCallback = (IRotateLockCallback) objects[0];
            return 0;
        }
        return -1;
    }

    /**
     * Same clearing rule for the play-info callback kept on the Session.
     */
    private Object setPlayInfoCallBack(Object[] objects) {
        SinkLog.i(TAG, "setPlayInfoCallBack LEBO_OPTION_87 value: " + objects[0]);
        if (objects[0] == null) {
            mSession.mIPlayInfoCallBack = null;
            return 0;
        }
        if (objects[0] instanceof IPlayInfoCallBack) {
            mSession.mIPlayInfoCallBack = (IPlayInfoCallBack) objects[0];
            return 0;
        }
        return -1;
    }

    /**
     * Only 0 and 1 are stored; any other Integer or a non-Integer gives -1.
     */
    private int setNativeCIBNControlSwitch(Object[] objects) {
        Integer status = getObjValue(objects[0], Integer.class);
        SinkLog.i(TAG, "setNativeCNControlSwitch," + status);
        if (status == null) {
            return -1;
        }
        if (status == 1 || status == 0) {
            DeviceStore.setNativeControlSwitch(status);
            return 0;
        }
        return -1;
    }

    /**
     * Forwards any boxed Integer mode straight to the bridge and returns the bridge's result.
     */
    private int setHisiDonglePlayerMode(Object[] objects) {
        SinkLog.i(TAG, "LEBO_OPTION_74 " + objects[0]);
        Integer mode = getObjValue(objects[0], Integer.class);
        if (mode == null) {
            return -1;
        }
        return mBridge.setHisiDonglePlayerMode(mode);
    }

    /**
     * Switches the cloud domain in both DeviceStore and ApiUrls before clearing authentication and
     * reloading cloud config. Nothing here restarts the server; the log line leaves that step to
     * the app.
     */
    private int setDomain(Object[] objects) {
        SinkLog.i(TAG, "LEBO_OPTION_73 " + objects[0]);
        Integer domain = getObjValue(objects[0], Integer.class);
        if (domain == null) {
            return -1;
        }
        DeviceStore.setDomain(domain);
        ApiUrls.setDomain(domain);
        AuthManager.getInstance().clearAuth();
        CloudConfig.getInstance().reload();
        SinkLog.i(TAG, "app should restart server");
        return 0;
    }

    /**
     * Rejects a call with no values. It then handles the server listener (65555) before the bridge
     * check, so a listener can be registered even when a failed library check has nulled mBridge.
     * Every other code needs the bridge, and codes not in this switch go to setPrivateOption. Most
     * handlers read only values[0].
     */
    @Override
    public Object setOption(int option, Object... values) {
        if (values == null || values.length <= 0) {
            SinkLog.w(TAG, "setOption " + Utils.option(option) + " invalid values");
            return -1;
        }
        if (option == 65555) {
            return setServerListener(values);
        }
        if (mBridge == null) {
            SinkLog.w(TAG, "setOption return mBridge is null");
            return -1;
        }
        switch (option) {
            case 65536:
                return setDeviceName(values);
            case 65537:
                return setResolution(values);
            case 65539:
                return setMaxFps(values);
            case 65540:
                return showFps(values);
            case 65541:
                return setLogPrintMode(values);
            case 65542:
                return setDisplayMode(values);
            case 65543:
                return setPreemptMode(values);
            case 65544:
                return setAuthMode(values);
            case 65545:
                return setLanguage(values);
            case 65553:
                return resetPlayerWhenMirror(values);
            case 65554:
                return setReverseControl(values);
            case 65557:
                return setQRListener(values);
            case 65558:
                return setLowLatency(values);
            case 65559:
                return setDetailCastInfoEnable(values);
            case 65560:
                return setBleAdvertiseListener(values);
            case 65561:
                return enablePlayerAngleRotate(values);
            case 65568:
                return setRTCProtocol(values);
            case 65570:
                return setSaveCloudStream(values);
            case 65584:
                return choosePlayer(values);
            case 65585:
                return setMirrorSurfaceType(values);
            case 65586:
                return setAuthCodeCallback(values);
            case 65587:
                return setMirrorDecoder(values);
            case 65588:
                return setPreferIP(values);
            case 65589:
                return setVolumeType(values);
            case 65590:
                return setMiniProgramQRListener(values);
            case 65591:
                return setMirrorSourceDeviceInfoShow(values);
            case 65592:
                return setLelinkFpAssistant(values);
            case 65593:
                return setLogCollect(values);
            case 131073:
                return setDMPListener(values);
            case Option.LEBO_OPTION_17:
                return setMusicUI(values);
            case Option.LEBO_OPTION_36:
                return setFpsListener(values);
            case Option.LEBO_OPTION_37:
                return showHarassMenu(values);
            case Option.LEBO_OPTION_40:
                return setDLNABroadCastInterval(values);
            case Option.LEBO_OPTION_41:
                return setVolumeCallback(values);
            case Option.LEBO_OPTION_52:
                return setSockTimeOut(values);
            case Option.LEBO_OPTION_54:
                return setServerConfig(values);
            case Option.LEBO_OPTION_55:
                return setMirrorLoadingEnable(values);
            case Option.LEBO_OPTION_89:
                return setLoadingImg(values);
            case Option.LEBO_OPTION_101:
                // Several codes are delegated to SinkOptionHandler, and its result is returned as
                // is.
                return SinkOptionHandler.setOption0x60101(values);
            case 65600:
                return setVideoSurfaceType(values);
            case 65601:
                return setMirrorSync(values);
            case 65602:
                return setPlayerRetry(values);
            case 65603:
                return setIjkPlayerH265MediaCodec(values);
            case 65604:
                return setPhotoSavePath(values);
            case 65605:
                return setOpenServiceAgreement(values);
            case 65606:
                return setDeviceType(values);
            case 65607:
                return setMirrorMonitor(values);
            case 65608:
                return setMirrorTransportDelayCallback(values);
            case 65616:
                return setMirrorDisplayModeMenu(values);
            case 65617:
                return setShowProgressWhenPaused(values);
            case 65618:
                return setActivityClearEnterAnimation(values);
            case 65619:
                return setAlwaysShowMirrorMenuIcon(values);
            case 65620:
                return setPublishSonic(values);
            case 65621:
                return blueToothPublish(values);
            case 65622:
                return blueToothBrowse(values);
            case 65623:
                return setServiceInfoCallback(values);
            case 65624:
                return setLelinkFP2(values);
            case 65625:
                return SinkOptionHandler.setOption0x10059(values);
            case 65632:
                return SinkOptionHandler.setOption0x10060(values);
            case 65633:
                return SinkOptionHandler.setOption0x10061(values);
            case 65634:
                return showMirrorDisplayMenu(values);
            case 65635:
                return SinkOptionHandler.setOption0x10063(values);
            case 65636:
                return SinkOptionHandler.setOption0x10064(values);
            case 65637:
                return SinkOptionHandler.setOption0x10065(values);
            case 65638:
                return SinkOptionHandler.setOption0x10066(values);
            case 65639:
                return SinkOptionHandler.setOption0x10067(values);
            case 65640:
                return SinkOptionHandler.setOption0x10068(values);
            case 65641:
                return SinkOptionHandler.setOption0x10069(values);
            case 65648:
                return setWRPassCallback(values);
            case 65649:
                return SinkOptionHandler.setOption0x10071(values);
            case 65650:
                return setCloudMirrorCallback(values);
            case 65651:
                return setWrSwitchCallback(values);
            case 65652:
                return setActivityOrientationStatus(values);
            case 65653:
                return enableShowFavoriteWindow(values);
            case Option.LEBO_OPTION_22:
                return setVideoSetting(values);
            case Option.LEBO_OPTION_23:
                return setDlnaName(values);
            case Option.LEBO_OPTION_24:
                return setPassCallback(values);
            default:
                break;
        }
        return setPrivateOption(option, values);
    }

    /**
     * The empty-values check repeats setOption's. Feature gating is skipped for first-party apps
     * and when mConfig is null, and unknown codes return -1.
     */
    private Object setPrivateOption(int option, Object... values) {
        if (values == null || values.length <= 0) {
            SinkLog.w(TAG, "setOption 2 " + Utils.tenToHex(option) + "invalid values");
            return -1;
        }
        if (!AdapterConfig.isFirstPartyApp && mConfig != null && !mConfig.isFeatureEnabled(option)) {
            SinkLog.w(TAG, "setOption 2 " + Utils.tenToHex(option) + " invalid feature");
            return -1;
        }
        switch (option) {
            case 65552:
                return useLelinkPlayer(values);
            case Option.LEBO_OPTION_1:
                return setDLNAEnable(values);
            case Option.LEBO_OPTION_2:
                return setUPCInfo(values);
            case Option.LEBO_OPTION_3:
                return setADEnable(values);
            case Option.LEBO_OPTION_4:
                return setDataReportEnable(values);
            case Option.LEBO_OPTION_5:
                return setSnapShotListener(values);
            case Option.LEBO_OPTION_6:
                return setMdnsEnable(values);
            case Option.LEBO_OPTION_7:
                return setCastPort(values);
            case Option.LEBO_OPTION_8:
                return setFrameCallback(values);
            case Option.LEBO_OPTION_9:
                return setLogCallback(values);
            case Option.LEBO_OPTION_10:
                return setVideoLogoEnable(values);
            case Option.LEBO_OPTION_11:
                return setMirrorLogoEnable(values);
            case 393234:
                return setPermissionMode(values);
            case Option.LEBO_OPTION_13:
                return setDidType(values);
            case 393236:
                return setPermissionSN(values);
            case Option.LEBO_OPTION_15:
                return setBackPath(values);
            case Option.LEBO_OPTION_16:
                return setICastReadyCallback(values);
            case Option.LEBO_OPTION_18:
                return setAppInfo(values);
            case Option.LEBO_OPTION_19:
                return setLogo(values);
            case Option.LEBO_OPTION_20:
                return setPinMode(values);
            case Option.LEBO_OPTION_21:
                return setPinCallback(values);
            case Option.LEBO_OPTION_26:
                return setConferenceServerUrl(values);
            case Option.LEBO_OPTION_27:
                return setConferenceCallback(values);
            case Option.LEBO_OPTION_30:
                return setBusinessCallback(values);
            case Option.LEBO_OPTION_31:
                return setConnectParameterCallback(values);
            case Option.LEBO_OPTION_33:
                return setMultipleSpeedEnable(values);
            case Option.LEBO_OPTION_34:
                return setConferenceMediaProjection(values);
            case Option.LEBO_OPTION_35:
                return setMouseListener(values);
            case Option.LEBO_OPTION_39:
                return setCustomerId(values);
            case Option.LEBO_OPTION_42:
                return showSkyworthDongle4KVideo(values);
            case Option.LEBO_OPTION_43:
                return setCustomerSetting(values);
            case Option.LEBO_OPTION_44:
                return enableCHFeature(values);
            case Option.LEBO_OPTION_46:
                return setDirectionListener(values);
            case Option.LEBO_OPTION_48:
                return setPinCodeSetting(values);
            case Option.LEBO_OPTION_49:
                return setSurfaceViewShowCallback(values);
            case 393297:
                return loginVipAuth(values);
            case Option.LEBO_OPTION_53:
                return setTeleControlCallBack(values);
            case Option.LEBO_OPTION_57:
                return setActivityCallback(values);
            case Option.LEBO_OPTION_58:
                return setCastLagCallback(values);
            case Option.LEBO_OPTION_59:
                return setDidData(values);
            case Option.LEBO_OPTION_60:
                return setServerPorts(values);
            case Option.LEBO_OPTION_63:
                return setMultipleReverseControl(values);
            case Option.LEBO_OPTION_64:
                return setMultipleType(values);
            case Option.LEBO_OPTION_66:
                return setLelinkFpEnable(values);
            case Option.LEBO_OPTION_68:
                return setPreId(values);
            case Option.LEBO_OPTION_69:
                return SinkOptionHandler.setOption0x60069(values);
            case Option.LEBO_OPTION_71:
                return setMirrorLogoHide(values);
            case Option.LEBO_OPTION_72:
                return setRotateTVPlan(values);
            case Option.LEBO_OPTION_73:
                return setDomain(values);
            case Option.LEBO_OPTION_74:
                return setHisiDonglePlayerMode(values);
            case Option.LEBO_OPTION_75:
                return setBackView(values);
            case Option.LEBO_OPTION_77:
                return setBroadcastState(values);
            case Option.LEBO_OPTION_78:
                return setRotateLockCallBack(values);
            case Option.LEBO_OPTION_79:
                return setILockSwitchCallback(values);
            case Option.LEBO_OPTION_80:
                return setCustomLaunch(values);
            case Option.LEBO_OPTION_81:
                return setHisenseSystemFlag(values);
            case 393346:
                return setRightsListener(values);
            case Option.LEBO_OPTION_84:
                return setNativeCIBNControlSwitch(values);
            case Option.LEBO_OPTION_85:
                return SinkOptionHandler.setOption0x60085(values);
            case Option.LEBO_OPTION_87:
                return setPlayInfoCallBack(values);
            case Option.LEBO_OPTION_90:
                return setHisenScaleViewEnable(values);
            case Option.LEBO_OPTION_92:
                return SinkOptionHandler.setOption0x60092(values);
            case Option.LEBO_OPTION_96:
                return setIMMsgCallback(values);
            case Option.LEBO_OPTION_97:
                return setMirrorMenuShowType(values);
            case Option.LEBO_OPTION_98:
                return setPreemptViewShow(values);
            case Option.LEBO_OPTION_99:
                return setPreemptListener(values);
            case Option.LEBO_OPTION_102:
                return SinkOptionHandler.setOption0x60102(values);
            case Option.LEBO_OPTION_103:
                return SinkOptionHandler.setOption0x60103(values);
            case Option.LEBO_OPTION_104:
                return SinkOptionHandler.setOption0x60104(values);
            case Option.LEBO_OPTION_105:
                return SinkOptionHandler.setOption0x60105(values);
            case Option.LEBO_OPTION_106:
                return SinkOptionHandler.setOption0x60106(values);
            case Option.LEBO_OPTION_107:
                return SinkOptionHandler.setOption0x60107(values);
            case Option.LEBO_OPTION_108:
                return SinkOptionHandler.setOption0x60108(values);
            case Option.LEBO_OPTION_110:
                return SinkOptionHandler.setOption0x60110(values);
            case Option.LEBO_OPTION_111:
                return setScrollTextSetting(values);
            case Option.LEBO_OPTION_112:
                return setDrectionUseBroadcast(values);
            default:
                break;
        }
        SinkLog.w(TAG, "setOption 2 invalid option");
        return -1;
    }

    /**
     * Null clears the ServerTaskManager listener, and an IServerListener replaces it. This is the
     * one option that works while mBridge is null.
     */
    private int setServerListener(Object[] values) {
        SinkLog.i(TAG, "setServerListener serverListener: " + values[0]);
        if (values[0] == null) {
            ServerTaskManager.getInstance().setServerListener((IServerListener) null);
            return 0;
        }
        if (values[0] instanceof IServerListener) {
            IServerListener listener = getObjValue(values[0], IServerListener.class);
            ServerTaskManager.getInstance().setServerListener(listener);
            return 0;
        }
        SinkLog.w(TAG, "serverListener values is Invalid");
        return -1;
    }

    /**
     * A non-empty string of the form width*height, with digits on both sides, is stored and pushed
     * to the bridge: "1920*1080" splits into 1920 and 1080. "1920x1080" is rejected with -1. A
     * null or empty value resets the stored resolution, sends the default read back from
     * DeviceStore.getResolution, and returns 0.
     */
    private int setResolution(Object... values) {
        Object resolution = values[0];
        SinkLog.w(TAG, "setResolution resolution: " + resolution);
        if (resolution != null && !TextUtils.isEmpty(resolution.toString())) {
            if (resolution.toString().contains("*")) {
                String[] parts = resolution.toString().split("\\*");
                // Parts after the second are ignored, so "1920*1080*60" is treated as 1920 by
                // 1080.
                if (parts.length >= 2) {
                    String width = parts[0];
                    String height = parts[1];
                    // isDigitsOnly rejects signs and separators such as '-' or '.', so "-1*720"
                    // and "12.5*720" end at the -1 below.
                    if (TextUtils.isDigitsOnly(width) && TextUtils.isDigitsOnly(height)) {
                        DeviceStore.setResolution(Integer.parseInt(width), Integer.parseInt(height));
                        mBridge.setResolution(Integer.parseInt(width), Integer.parseInt(height));
                        SinkLog.i(TAG, "setResolution w: " + width + "  h: " + height);
                        return 0;
                    }
                }
            }
            SinkLog.w(TAG, "setResolution values is Invalid");
            return -1;
        }
        DeviceStore.resetResolution();
        int[] size = DeviceStore.getResolution(mContext);
        mBridge.setResolution(size[0], size[1]);
        return 0;
    }

    /**
     * Accepts only a Boolean; an Integer 1 is rejected.
     */
    private int showFps(Object... values) {
        SinkLog.i(TAG, "showFps showFps: " + values[0]);
        Object show = values[0];
        if (show instanceof Boolean) {
            DeviceStore.setShowFps((Boolean) show);
            return 0;
        }
        SinkLog.w(TAG, "showFps values is Invalid");
        return -1;
    }

    /**
     * A Boolean maps to mode 1 or 0, while an Integer must be 0, 1 or 2. After storing, Feature is
     * told that the setting now comes from the API.
     */
    private int resetPlayerWhenMirror(Object... values) {
        SinkLog.i(TAG, "resetPlayerWhenMirror resetPlayer: " + values[0]);
        Object reset = values[0];
        if (reset != null) {
            if (reset instanceof Boolean) {
                DeviceStore.setResetPlayerWhenMirror(((Boolean) reset) ? 1 : 0);
                Feature.updateConfigResetPlayerByAPI();
                return 0;
            }
            if (reset instanceof Integer) {
                int mode = Integer.parseInt(reset.toString());
                if (mode == 0 || mode == 1 || mode == 2) {
                    DeviceStore.setResetPlayerWhenMirror(mode);
                    Feature.updateConfigResetPlayerByAPI();
                    return 0;
                }
            }
        }
        SinkLog.w(TAG, "resetPlayerWhenMirror values is Invalid");
        return -1;
    }

    /**
     * Refused outright when cloud config forbids outside control. Null removes the outside reverse
     * control. An IReverseControl is installed, and the processor created by getOption is attached
     * if it exists. Because getPrivateOption also attaches to this control, the two calls link up
     * in either order.
     */
    private int setReverseControl(Object... values) {
        SinkLog.i(TAG, "setReverseControl reverseControl: " + values[0]);
        if (CloudConfig.getInstance().isOutsideControlForbidden()) {
            return -1;
        }
        Object control = values[0];
        if (control == null) {
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().removeOutsideReverseControl();
            }
            return 0;
        }
        if (control instanceof IReverseControl) {
            OutsideReverseControl.getInstance().setOutsideReverseControl((IReverseControl) control);
            if (mOutsideADProcessor != null) {
                OutsideReverseControl.getInstance().setOutsideADProcessor(mOutsideADProcessor);
            }
            return 0;
        }
        SinkLog.w(TAG, "setReverseControl values is Invalid");
        return -1;
    }

    /**
     * Any boxed Integer is stored as the player type.
     */
    private int choosePlayer(Object... values) {
        SinkLog.i(TAG, "choosePlayer type: " + values[0]);
        Object type = values[0];
        if (type != null && type instanceof Integer) {
            DeviceStore.setPlayerType((Integer) type);
            return 0;
        }
        SinkLog.w(TAG, "choosePlayer values is Invalid");
        return -1;
    }

    /**
     * Null detaches the DMP listener; an OnDMPListener replaces it.
     */
    private int setDMPListener(Object... values) {
        SinkLog.i(TAG, "setDMPListener dmpListener: " + values[0]);
        Object listener = values[0];
        if (listener == null) {
            mDMPBridge.setDMPListener(null);
            return 0;
        }
        if (listener instanceof OnDMPListener) {
            mDMPBridge.setDMPListener((OnDMPListener) listener);
            return 0;
        }
        SinkLog.w(TAG, "setDMPListener values is Invalid");
        return -1;
    }

    /**
     * Needs a String path and an Integer type, and both are stored only together.
     */
    private int setLoadingImg(Object[] objects) {
        if (objects.length < 2) {
            SinkLog.i(TAG, "setLoadingImg need more parameter");
            return -1;
        }
        SinkLog.i(TAG, "setLoadingImg value1: " + objects[0]);
        SinkLog.i(TAG, "setLoadingImg value2: " + objects[1]);
        String filePath = getObjValue(objects[0], String.class);
        Integer type = getObjValue(objects[1], Integer.class);
        if (filePath == null || type == null) {
            return -1;
        }
        DeviceStore.setLoadingImgPath(filePath);
        DeviceStore.setLoadingImgType(type);
        return 0;
    }

    /**
     * Any boxed Integer becomes the device type.
     */
    private int setDeviceType(Object[] objects) {
        SinkLog.i(TAG, "setDeviceType value: " + objects[0]);
        Integer value = getObjValue(objects[0], Integer.class);
        if (value == null) {
            return -1;
        }
        DeviceStore.setDeviceType(value);
        return 0;
    }

    /**
     * Any non-null value is stored in its toString form.
     */
    private int setPreId(Object[] objects) {
        Object obj = objects[0];
        if (obj != null) {
            String preIds = obj.toString();
            DeviceStore.setPreId(preIds);
            SinkLog.i(TAG, "setPreId preId: " + obj);
            return 0;
        }
        SinkLog.w(TAG, "setPreIds values is Invalid");
        return -1;
    }

    /**
     * The instanceof check guarantees that the unboxing below sees a non-null Integer.
     */
    private int setMultipleSpeedEnable(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_33 value: " + obj[0]);
        if (obj[0] instanceof Integer) {
            int status = getObjValue(obj[0], Integer.class);
            DeviceStore.setMultipleSpeedEnable(status);
            return 0;
        }

        return -1;
    }

    /**
     * Only 0 and 1 reach BusinessManager. Exceptions from it are logged and become -1.
     */
    private int enablePlayerAngleRotate(Object[] objects) {
        try {
            SinkLog.i(TAG, "enablePlayerAngleRotate: " + objects[0]);
            Integer status = getObjValue(objects[0], Integer.class);
            if (status != null && (status == 0 || status == 1)) {
                BusinessManager.getInstance().setAngleRotateEnable(status);
                return 0;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return -1;
    }

    /**
     * Persists 0 or 1 under the show_favorite_window preference key.
     */
    private int enableShowFavoriteWindow(Object[] objects) {
        try {
            SinkLog.i(TAG, "enableShowFavoriteWindow: " + objects[0]);
            Integer status = getObjValue(objects[0], Integer.class);
            if (status != null && (status == 0 || status == 1)) {
                Preference.getInstance().putInt("show_favorite_window", status);
                return 0;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "enableShowFavoriteWindow: " + e);
        }
        return -1;
    }

    /**
     * Any Integer is stored as the multiple-cast type.
     */
    private int setMultipleType(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_64 value:" + obj[0]);
        if (obj[0] instanceof Integer) {
            int type = 0;

            Integer rightsType = getObjValue(obj[0], Integer.class);
            if (rightsType != null) {
                type = rightsType;
            }

            DeviceStore.setMultipleType(type);
            return 0;
        }

        return -1;
    }

    /**
     * Needs two digit-only values: a mode from 0 to 4 and a source type of 100 or 101. Mode 1 also
     * needs Feature.isPreemptRestrictedEnable. For example, (2, 100) is stored, and (1, 101) is
     * stored only with that permission. (2, 102) and ("-1", 100) return -1: 102 is not a source
     * type, and the minus sign fails isDigitsOnly.
     */
    private int setPreemptMode(Object[] objs) {
        if (objs.length < 2) {
            SinkLog.i(TAG, "setPreemptMode need more parameter");
            return -1;
        }
        SinkLog.i(TAG, "setPreemptMode mode: " + objs[0]);
        Object mode = objs[0];
        Object srcType = objs[1];
        if (mode != null && TextUtils.isDigitsOnly(mode.toString())
                && srcType != null && TextUtils.isDigitsOnly(srcType.toString())) {
            int prot = Integer.parseInt(mode.toString());
            int src = Integer.parseInt(srcType.toString());
            if ((prot == 0 || prot == 2 || prot == 1 || prot == 3 || prot == 4)
                    && (src == 100 || src == 101)) {
                boolean hasRestrictedPermission = Feature.isPreemptRestrictedEnable();
                if (!hasRestrictedPermission && prot == 1) {
                    SinkLog.w(TAG, "setPreemptMode fail, no permission for PREEMPT_MODE_RESTRICTED");
                    return -1;
                }
                DeviceStore.setPreemptMode(prot, src);
                return 0;
            }
        }
        SinkLog.w(TAG, "setPreemptMode values is Invalid");
        return -1;
    }

    /**
     * Any non-zero Integer turns the preempt view on; 0 turns it off.
     */
    private int setPreemptViewShow(Object[] objs) {
        if (objs == null || objs.length < 1) {
            SinkLog.i(TAG, "LEBO_OPTION_98 needs more params");
            return -1;
        }
        Integer show = getObjValue(objs[0], Integer.class);
        SinkLog.i(TAG, "LEBO_OPTION_98 value:" + show);
        if (show == null) {
            SinkLog.i(TAG, "LEBO_OPTION_98 invalid params");
            return -1;
        }
        DeviceStore.setPreemptViewShow(show == 0 ? false : true);
        return 0;
    }

    /**
     * Null clears the session's preempt listener and an IPreemptListener replaces it. A missing
     * argument array returns -1.
     */
    private int setPreemptListener(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_99");
        if (objs == null || objs.length < 1) {
            SinkLog.i(TAG, "LEBO_OPTION_99 needs more params");
            return -1;
        }
        if (objs[0] == null) {
            Session.getInstance().mPreemptListener = null;
            return 0;
        }
        if (objs[0] instanceof IPreemptListener) {
            Session.getInstance().mPreemptListener = getObjValue(objs[0], IPreemptListener.class);
            return 0;
        }
        SinkLog.i(TAG, "LEBO_OPTION_99 invalid params");
        return -1;
    }

    /**
     * The path must name an existing directory at call time. A file path, a missing path or an
     * empty string returns -1.
     */
    private int setPhotoSavePath(Object[] objs) {
        String result = getObjValue(objs[0], String.class);
        if (TextUtils.isEmpty(result)) {
            return -1;
        }
        File file = new File(result);
        if (file.isDirectory()) {
            DeviceStore.setPhotoSavePath(result);
            return 0;
        }
        return -1;
    }

    /**
     * The callback lives on the VolumeKeyManager singleton rather than on the Session; null clears
     * it.
     */
    private int setVolumeCallback(Object[] objs) {
        SinkLog.i(TAG, "OPTION_VOLUME_CLALLBACK values:" + objs[0]);
        if (objs[0] == null) {
            VolumeKeyManager.getInstance().volumeCallback = null;
            return 0;
        }
        if (objs[0] instanceof IVolumeCallback) {
            VolumeKeyManager.getInstance().volumeCallback = (IVolumeCallback) objs[0];
            return 0;
        }
        return -1;
    }

    /**
     * Maps one code to two stored flags: primary is 1 for codes 0 and 1, and secondary is 1 for
     * codes 0 and 2. So 0 gives (1, 1), 1 gives (1, 0), 2 gives (0, 1) and 3 gives (0, 0). Any
     * other code returns -1 without storing.
     */
    public int setVideoSetting(Object... objs) {
        SinkLog.i(TAG, "LEBO_OPTION_22 " + objs[0]);
        Integer value = getObjValue(objs[0], Integer.class);
        if (value == null) {
            return -1;
        }

        switch (value) {
            case 0:
                DeviceStore.setVideoOptionPrimary(1);
                DeviceStore.setVideoOptionSecondary(1);
                break;
            case 1:
                DeviceStore.setVideoOptionPrimary(1);
                DeviceStore.setVideoOptionSecondary(0);
                break;
            case 2:
                DeviceStore.setVideoOptionPrimary(0);
                DeviceStore.setVideoOptionSecondary(1);
                break;
            case 3:
                DeviceStore.setVideoOptionPrimary(0);
                DeviceStore.setVideoOptionSecondary(0);
                break;
            default:
                return -1;
        }
        return 0;
    }

    /**
     * The listener is assigned before CastUtils.refreshQRCode runs, so the refresh started here
     * already has it in place. Clearing with null does not trigger a refresh.
     */
    private int setQRListener(Object[] objs) {
        SinkLog.i(TAG, "setQRListener qrListener: " + objs[0]);
        if (objs[0] == null) {
            mSession.qrListener = null;
            return 0;
        }
        if (objs[0] instanceof IQRListener) {
            mSession.qrListener = (IQRListener) objs[0];
            CastUtils.refreshQRCode(mContext);
            return 0;
        }
        SinkLog.w(TAG, "setQRListener values is Invalid");
        return -1;
    }

    /**
     * Same order as setQRListener, applied to the mini program QR code: listener first, then
     * refresh.
     */
    private int setMiniProgramQRListener(Object[] objs) {
        SinkLog.i(TAG, "setMiniProgramQRListener, miniProgrameQRListener: " + objs[0]);
        if (objs[0] == null) {
            mSession.mMiniProgramQRListener = null;
            return 0;
        }
        if (objs[0] instanceof IMiniProgramQRListener) {
            mSession.mMiniProgramQRListener = (IMiniProgramQRListener) objs[0];
            CastUtils.refreshMiniProgramQRCode(mContext);
            return 0;
        }
        SinkLog.w(TAG, "setMiniProgramQRListener, values is Invalid");
        return -1;
    }

    /**
     * Needs two Integers. The second is always stored as the sonic type. The first then chooses
     * between start (1) and stop (any other value), and the matching enable flag is stored before
     * the start or stop call.
     */
    private int setPublishSonic(Object[] objs) {
        SinkLog.i(TAG, "setPublishSonic value: " + objs[0]);
        if (objs.length < 2) return -1;
        Integer enable = getObjValue(objs[0], Integer.class);
        Integer isQrcode = getObjValue(objs[1], Integer.class);
        if (enable == null || isQrcode == null) return -1;
        DeviceStore.setSonicType(isQrcode);
        if (enable == 1) {
            DeviceStore.setSonicPublishEnable(true);
            DeviceService.startSonicPublish();
        } else {
            DeviceStore.setSonicPublishEnable(false);
            DeviceService.stopSonicPublish();
        }
        return 0;
    }

    /**
     * Any Integer is stored; toString plus parseInt turns the boxed value back into an int.
     */
    private int setADEnable(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_3 value: " + obj[0]);
        if (obj[0] != null && obj[0] instanceof Integer) {
            int status = Integer.parseInt(obj[0].toString());
            DeviceStore.setADEnable(status);
            return 0;
        }
        return -1;
    }

    /**
     * Direction QR codes are refreshed at once only when a CustomSetting has been set; otherwise
     * the listener is just kept.
     */
    private int setDirectionListener(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_46 value:" + obj[0]);
        if (obj[0] == null) {
            mSession.mDirectionListener = null;
            return 0;
        }
        if (obj[0] instanceof IDirectionListener) {
            mSession.mDirectionListener = (IDirectionListener) obj[0];
            if (mSession.getCustomSetting() != null) {
                CastUtils.refreshDirectionQRCode(mContext);
            }
            return 0;
        }
        SinkLog.w(TAG, "setDirectionListener values is Invalid");
        return -1;
    }

    /**
     * The status is stored before CloudReporter is asked to update its report switch.
     */
    private int setDataReportEnable(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_4 value: " + obj[0]);
        if (obj[0] != null && obj[0] instanceof Integer) {
            int status = Integer.parseInt(obj[0].toString());
            DeviceStore.setDataReportEnable(status);
            CloudReporter.getInstance().updateReportSwitch();
            return 0;
        }
        return -1;
    }

    /**
     * The language must be digit-only text. After storing it, a LanguageRefreshTask is posted to
     * the main thread only when Resource.reloadLanguage returns true, and 0 is returned either
     * way.
     */
    private int setLanguage(Object... obj) {
        SinkLog.i(TAG, "setLanguage language: " + obj[0]);
        Object language = obj[0];
        if (language == null || !TextUtils.isDigitsOnly(language.toString())) {
            SinkLog.w(TAG, "setLanguage values is Invalid");
            return -1;
        }
        DeviceStore.setLanguage(Integer.parseInt(language.toString()));
        if (Resource.reloadLanguage(mContext)) {
            mHandler.post(new LanguageRefreshTask(this));
        }
        return 0;
    }

    /**
     * The name is stored before the bridge call, so it stays stored even when the bridge reports
     * failure. QR codes are refreshed only when the bridge returns 0, and the bridge result is
     * returned as is.
     */
    public int changeDeviceName(Object... value) {
        SinkLog.i(TAG, "changeDeviceName");
        if (value.length < 1 || value[0] == null) {
            SinkLog.w(TAG, "changeDeviceName invalid values");
            return -1;
        }
        DeviceStore.setDeviceName(value[0].toString());
        int result = mBridge.changeDeviceName(value[0].toString());
        if (result == 0) {
            CastUtils.refreshQRCode(mContext);
            CastUtils.refreshMiniProgramQRCode(mContext);
        }
        return result;
    }

    /**
     * Only 0 and 1 are stored.
     */
    private int setMdnsEnable(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_6 value: " + obj[0]);
        Integer status = getObjValue(obj[0], Integer.class);
        if (status != null && (status == 1 || status == 0)) {
            DeviceStore.setMdnsEnable(status);
            return 0;
        }
        return -1;
    }

    /**
     * Any boxed Integer is stored as the cast port.
     */
    private int setCastPort(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_7 value: " + obj[0]);
        Integer port = getObjValue(obj[0], Integer.class);
        if (port != null) {
            DeviceStore.setCastPort(port);
            return 0;
        }
        return -1;
    }

    /**
     * Null clears the snapshot listener; an ISnapShotListener replaces it.
     */
    private int setSnapShotListener(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_5 value: " + obj[0]);
        if (obj[0] == null) {
            mSession.mSnapShotListener = null;
            return 0;
        }
        if (obj[0] instanceof ISnapShotListener) {
            mSession.mSnapShotListener = (ISnapShotListener) obj[0];
            return 0;
        }
        return -1;
    }

    /**
     * values[0] sets or clears the frame callback and alone decides the return value. values[1]
     * sets surface type 0, 1000 or 1001, with 1001 when missing. values[2] sets image format 2000
     * or 2001, with 2000 when missing. values[3] sets a Boolean flag. For example, (cb) stores
     * 1001 and 2000, while (cb, 5) leaves the surface type as it was and still stores 2000.
     */
    private int setFrameCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_8 value: " + values[0]);
        boolean ret = true;
        if (values[0] == null) {
            mSession.mFrameCallback = null;
        } else {
            IFrameCallback frameCallback = getObjValue(values[0], IFrameCallback.class);
            if (frameCallback != null) {
                mSession.mFrameCallback = frameCallback;
            } else {
                ret = false;
            }
        }
        // A type outside the three accepted values leaves the stored type untouched rather than
        // restoring the default.
        if (values.length > 1) {
            SinkLog.i(TAG, "LEBO_OPTION_8 value 1: " + values[1]);
            Integer type = getObjValue(values[1], Integer.class);
            if (type != null && (type == 0 || type == 1001 || type == 1000)) {
                DeviceStore.setFrameSurfaceType(type);
            }
        } else {
            DeviceStore.setFrameSurfaceType(1001);
        }
        if (values.length > 2) {
            SinkLog.i(TAG, "LEBO_OPTION_8 value 2: " + values[2]);
            Integer format = getObjValue(values[2], Integer.class);
            if (format != null && (format == 2000 || format == 2001)) {
                DeviceStore.setFrameImageType(format);
            }
        } else {
            DeviceStore.setFrameImageType(2000);
        }
        if (values.length > 3) {
            SinkLog.i(TAG, "LEBO_OPTION_8 value 3: " + values[3]);
            Object object = values[3];
            if (object instanceof Boolean) {
                DeviceStore.setFrameFlag((Boolean) object);
            }
        }
        if (ret) {
            return 0;
        }
        return -1;
    }

    /**
     * The value must look like digits in string form and also be a boxed Integer, so the String
     * "3" passes the first test but fails the cast. Modes 0 to 5 and 8 go to the regular
     * display-mode store, 6 and 7 to the special one, and both kinds are applied to
     * BusinessManager at once.
     */
    private int setDisplayMode(Object... value) {
        SinkLog.i(TAG, "setDisplayMode mode: " + value[0]);
        Object obj = value[0];
        if (obj != null && TextUtils.isDigitsOnly(obj.toString())) {
            Integer scaleType = getObjValue(obj, Integer.class);
            if (scaleType != null) {
                switch (scaleType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                        DeviceStore.setDisplayMode(scaleType);
                        BusinessManager.getInstance().setDisplayMode(scaleType);
                        return 0;
                    case 6:
                    case 7:
                        DeviceStore.setSpecialDisplayMode(scaleType);
                        BusinessManager.getInstance().setDisplayMode(scaleType);
                        return 0;
                    default:
                        break;
                }
            }
        }
        SinkLog.w(TAG, "setDisplayMode values is Invalid");
        return -1;
    }

    /**
     * Null clears the cast-ready callback; an ICastReadyCallback replaces it.
     */
    private int setICastReadyCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_16 values[0]: " + values[0]);
        if (values[0] == null) {
            mSession.mCastReadyCallback = null;
            return 0;
        }
        if (values[0] instanceof ICastReadyCallback) {
            ICastReadyCallback callback = getObjValue(values[0], ICastReadyCallback.class);
            if (callback != null) {
                mSession.mCastReadyCallback = callback;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Null clears the lock-switch callback; an ILockSwitchCallback replaces it.
     */
    private int setILockSwitchCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_79 values[0]: " + values[0]);
        if (values[0] == null) {
            mSession.mLockSwitchCallback = null;
            return 0;
        }
        if (values[0] instanceof ILockSwitchCallback) {
            ILockSwitchCallback callback = getObjValue(values[0], ILockSwitchCallback.class);
            if (callback != null) {
                mSession.mLockSwitchCallback = callback;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Refused in free-SDK builds; otherwise any value is stored in its toString form.
     */
    private int setBackPath(Object... values) {
        if (Feature.isSdkFree()) {
            return -1;
        }
        String path = values[0].toString();
        SinkLog.i(TAG, "LEBO_OPTION_15 values[0]:" + path);
        DeviceStore.setBackPath(path);
        return 0;
    }

    /**
     * Refused in free-SDK builds; otherwise the serial is stored in its toString form.
     */
    private int setPermissionSN(Object... values) {
        if (Feature.isSdkFree()) {
            return -1;
        }
        String sn = values[0].toString();
        SinkLog.i(TAG, "LEBO_OPTION_14 value:" + sn);
        DeviceStore.setPermissionSN(sn);
        return 0;
    }

    /**
     * Refused in free-SDK builds; otherwise a boxed Integer is stored as the permission mode.
     */
    private int setPermissionMode(Object... values) {
        if (Feature.isSdkFree()) {
            return -1;
        }
        SinkLog.i(TAG, "LEBO_OPTION_12 value 0: " + values[0]);
        Integer type = getObjValue(values[0], Integer.class);
        if (type != null) {
            DeviceStore.setPermissionMode(type);
        }
        return 0;
    }

    /**
     * Refused in free-SDK builds; otherwise a boxed Integer is stored as the DID type.
     */
    private int setDidType(Object... values) {
        if (Feature.isSdkFree()) {
            return -1;
        }
        SinkLog.i(TAG, "LEBO_OPTION_13 value 0: " + values[0]);
        Integer type = getObjValue(values[0], Integer.class);
        if (type != null) {
            DeviceStore.setDidType(type);
        }
        return 0;
    }

    /**
     * Any non-null value is stored as DID data through toString.
     */
    private int setDidData(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_59 value:" + values[0]);
        Object did = values[0];
        if (did != null) {
            DeviceStore.setDidData(did.toString());
            SinkLog.i(TAG, "setDidData Did: " + did);
            return 0;
        }
        SinkLog.w(TAG, "setDidData values is Invalid");
        return -1;
    }

    /**
     * Stores only 0 or 1 as the video logo switch.
     */
    private int setVideoLogoEnable(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_10 value: " + values[0]);
        Integer status = getObjValue(values[0], Integer.class);
        if (status != null && (status == 1 || status == 0)) {
            DeviceStore.setVideoLogoEnable(status);
        }
        return -1;
    }

    /**
     * Stores only 0 or 1 as the mirror logo switch.
     */
    private int setMirrorLogoEnable(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_11 value: " + values[0]);
        Integer status = getObjValue(values[0], Integer.class);
        if (status != null && (status == 1 || status == 0)) {
            DeviceStore.setMirrorLogoEnable(status);
        }
        return -1;
    }

    /**
     * The callback sits in a static field of APIConstants, so it applies process-wide rather than
     * per session; null clears it.
     */
    private int setLogCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_9 value: " + values[0]);
        if (values[0] == null) {
            APIConstants.sLogCallback = null;
            return 0;
        }
        ILogCallback callback = getObjValue(values[0], ILogCallback.class);
        if (callback != null) {
            APIConstants.sLogCallback = callback;
            return 0;
        }
        return -1;
    }

    /**
     * Persists the mode under log_print_mode, which initPrintMode reads at the next init, and
     * applies it at once. Logcat collection is attached only in initPrintMode, so switching to
     * mode 0 or 3 here does not attach it until then.
     */
    private int setLogPrintMode(Object... values) {
        SinkLog.i(TAG, "setLogPrintMode value: " + values[0]);
        if (values[0] instanceof Integer) {
            Preference.getInstance().putInt("log_print_mode", (Integer) values[0]);
            SinkLog.updateLogPrintMode((Integer) values[0]);
            return 0;
        }
        SinkLog.w(TAG, "setLogPrintMode values is Invalid");
        return -1;
    }

    /**
     * Persists 0 or 1 under the log_collect preference key.
     */
    private int setLogCollect(Object... values) {
        SinkLog.i(TAG, "setLogCollect " + values[0]);
        Integer collect = getObjValue(values[0], Integer.class);
        if (collect != null && (collect == 0 || collect == 1)) {
            Preference.getInstance().putInt("log_collect", collect);
            return 0;
        }
        return -1;
    }

    /**
     * Allowed values are 0, 30 and 60. The bridge receives the value read back from
     * DeviceStore.getMaxFps rather than the argument itself.
     */
    private int setMaxFps(Object... values) {
        SinkLog.i(TAG, "setMaxFps maxFps: " + values[0]);
        Integer fps = getObjValue(values[0], Integer.class);
        if (fps == null || !(fps == 0 || fps == 30 || fps == 60)) {
            SinkLog.w(TAG, "setMaxFps values is Invalid");
            return -1;
        }
        DeviceStore.setMaxFps(fps);
        mBridge.setMaxFps(DeviceStore.getMaxFps());
        return 0;
    }

    /**
     * Needs a boxed Integer of 0 or 1.
     */
    private int showHarassMenu(Object... value) {
        SinkLog.i(TAG, "OPTION_SHOW_HARASSMENU value:" + value[0]);
        if (!(value[0] instanceof Integer)) {
            return -1;
        }
        Integer show = getObjValue(value[0], Integer.class);
        if (show == null || (show != 0 && show != 1)) {
            return -1;
        }
        DeviceStore.setShowHarassMenu(show);
        return 0;
    }

    /**
     * Same 0-or-1 rule, stored as the mirror display menu switch.
     */
    private int showMirrorDisplayMenu(Object... value) {
        SinkLog.i(TAG, "showMirrorDisplayMenu value:" + value[0]);
        if (!(value[0] instanceof Integer)) {
            return -1;
        }
        Integer show = getObjValue(value[0], Integer.class);
        if (show == null || (show != 0 && show != 1)) {
            return -1;
        }
        DeviceStore.setShowMirrorDisplayMenu(show);
        return 0;
    }

    /**
     * Needs a positive Integer; 0 and negative values return -1.
     */
    private int setDLNABroadCastInterval(Object... value) {
        SinkLog.i(TAG, "OPTION_SSDP_FREQ values:" + value[0]);
        if (value[0] instanceof Integer) {
            Integer interval = getObjValue(value[0], Integer.class);
            if (interval != null && interval > 0) {
                DeviceStore.setDlnaBroadcastInterval(interval);
                return 0;
            }
        }
        return -1;
    }

    /**
     * values[0] must be a Boolean and alone decides the return value. false also hands the current
     * ServerTaskManager listener to OutsideReverseControl. An Integer in values[1] is stored as
     * the player mode even when values[0] was invalid.
     */
    private int useLelinkPlayer(Object... values) {
        SinkLog.i(TAG, "useLelinkPlayer useLelinkPlayer: " + values[0]);
        int ret = 0;
        if (values[0] != null && values[0] instanceof Boolean) {
            Boolean useLelinkPlayer = (Boolean) values[0];
            DeviceStore.setUseLelinkPlayer(useLelinkPlayer);
            if (!useLelinkPlayer) {
                SinkLog.i(TAG, "useLelinkPlayer init mExternalReverseControl " + OutsideReverseControl.getInstance());
                OutsideReverseControl.getInstance().setServerListener(ServerTaskManager.getInstance().getServerListener());
            }
        } else {
            ret = -1;
        }
        if (values.length > 1 && values[1] instanceof Integer) {
            DeviceStore.setPlayerMode(Integer.parseInt(values[1].toString()));
        }
        return ret;
    }

    /**
     * Any non-zero Integer enables showing progress while paused.
     */
    private int setShowProgressWhenPaused(Object[] values) {
        SinkLog.i(TAG, "setShowProgressWhenPaused value: " + values[0]);
        Integer show = getObjValue(values[0], Integer.class);
        if (show != null) {
            DeviceStore.setShowProgressWhenPaused(show != 0);
            return 0;
        }
        return -1;
    }

    /**
     * Type 3 is accepted only when the system library file named below exists, and type 4 only on
     * devices AdapterHelper recognises for that decoder. Every other Integer is stored as given.
     */
    private int setMirrorDecoder(Object[] values) {
        SinkLog.i(TAG, "setMirrorDecoder value: " + values[0]);
        if (values[0] instanceof Integer) {
            Integer type = getObjValue(values[0], Integer.class);
            if (type != null && type == 3 && !new File("/system/lib/libskyplaymirror.so").exists()) {
                SinkLog.w(TAG, "setMirrorDecoder invalid call, this device has no hisi so");
                return -1;
            }
            if (type != null && type == 4
                    && !AdapterHelper.isAllWinnerDevice(mContext)) {
                SinkLog.w(TAG, "setMirrorDecoder invalid call, this device not support AllWinner decoder");
                return -1;
            }
            DeviceStore.setMirrorDecoder(getObjValue(values[0], Integer.class));
            return 0;
        }
        return -1;
    }

    /**
     * Unlike most callback setters, null does not clear here: getObjValue returns null and the
     * call returns -1.
     */
    private int setMirrorTransportDelayCallback(Object[] values) {
        SinkLog.i(TAG, "setMirrorTransportDelayCallback value: " + values[0]);
        IMirrorTransportDelayListener delayListener = getObjValue(values[0], IMirrorTransportDelayListener.class);
        if (delayListener != null) {
            Session.getInstance().mMirrorTransportDelayListener = delayListener;
            return 0;
        }
        return -1;
    }

    /**
     * Persists 0 or 1 under the preference key shown.
     */
    private int setActivityOrientationStatus(Object[] objs) {
        try {
            SinkLog.i(TAG, "setActivityOrientationStatus: " + objs[0]);
            Integer show = getObjValue(objs[0], Integer.class);
            if (show != null && (show == 0 || show == 1)) {
                Preference.getInstance().putInt("set_activity_orienttation", show);
                return 0;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return -1;
    }

    /**
     * Accepts 0, 4, 5 or 6, stores it, then asks PublicCastClient to reconnect. A null or
     * non-Integer argument ends in the catch block with -1.
     */
    private int setRTCProtocol(Object[] objs) {
        try {
            SinkLog.i(TAG, "setRTCProtocol: " + objs[0]);
            Integer state = getObjValue(objs[0], Integer.class);
            if (state == 0 || state == 4 || state == 5 || state == 6) {
                DeviceStore.setRTCProtocol(state);
                PublicCastClient.getInstance().reconnect();
                return 0;
            }
            SinkLog.i(TAG, "error value : " + state);
            return -1;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return -1;
        }
    }

    /**
     * Persists 0 or 1 under key_save_cloud_mirror_stream. Other values, null included, return -1
     * through the same paths as setRTCProtocol.
     */
    private int setSaveCloudStream(Object[] objs) {
        try {
            SinkLog.i(TAG, "setSaveCloudStream: " + objs[0]);
            Integer state = getObjValue(objs[0], Integer.class);
            if (state == 1 || state == 0) {
                Preference.getInstance().putInt("key_save_cloud_mirror_stream", state);
                return 0;
            }
            SinkLog.i(TAG, "error value : " + state);
            return -1;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return -1;
        }
    }

    /**
     * Only 0 or 1 is stored.
     */
    private int setPlayerRetry(Object[] objs) {
        SinkLog.i(TAG, "setPlayerRetry value: " + objs[0]);
        Integer state = getObjValue(objs[0], Integer.class);
        if (state != null && (state == 1 || state == 0)) {
            DeviceStore.setPlayerRetry(state);
            return 0;
        }
        return -1;
    }

    /**
     * Only 0 or 1 is stored.
     */
    private int setMirrorSync(Object[] objs) {
        SinkLog.i(TAG, "setMirrorSync value: " + objs[0]);
        Integer state = getObjValue(objs[0], Integer.class);
        if (state != null && (state == 1 || state == 0)) {
            DeviceStore.setMirrorSync(state);
            return 0;
        }
        return -1;
    }

    /**
     * 1 stores true and 0 stores false; anything else returns -1.
     */
    private int setOpenServiceAgreement(Object[] objs) {
        Integer state = getObjValue(objs[0], Integer.class);
        SinkLog.i(TAG, "setOpenServiceAgreement," + state);
        if (state == null) {
            return -1;
        }
        if (state != 0 && state != 1) {
            return -1;
        }
        DeviceStore.setOpenServiceAgreement(state != 0);
        return 0;
    }

    /**
     * The stored 0, 1 or 2 is what startServer reads later to choose which MAC to check.
     */
    private final int setPreferIP(Object... objs) {
        if (objs != null && objs.length > 0) {
            SinkLog.i(TAG, "LEBO_OPTION_61 value:" + objs[0]);
            Object value = objs[0];
            if (value instanceof Integer) {
                int preferIp = Integer.parseInt(value.toString());
                if (preferIp == 0 || preferIp == 1 || preferIp == 2) {
                    DeviceStore.setPreferIP(preferIp);
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Any boxed Integer is stored.
     */
    private int setLelinkFpAssistant(Object[] objs) {
        Object obj = objs[0];
        SinkLog.i(TAG, "setLelinkFpAssistant status: " + obj);
        if (obj == null || !(obj instanceof Integer)) {
            SinkLog.w(TAG, "setLelinkFpAssistant values is Invalid");
            return -1;
        }
        DeviceStore.setFpAssistant((Integer) obj);
        return 0;
    }

    /**
     * Any boxed Integer is stored.
     */
    private int setLelinkFpEnable(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_66 value: " + objs[0]);
        Object obj = objs[0];
        if (obj != null && obj instanceof Integer) {
            DeviceStore.setFpEnable(Integer.parseInt(obj.toString()));
            return 0;
        }
        return -1;
    }

    /**
     * Any boxed Integer is stored as the H.265 MediaCodec setting.
     */
    private int setIjkPlayerH265MediaCodec(Object[] objs) {
        SinkLog.i(TAG, "setIjkPlayerH265MediaCodec value: " + objs[0]);
        Integer type = getObjValue(objs[0], Integer.class);
        if (type != null) {
            DeviceStore.setIjkH265MediaCodec(type);
            return 0;
        }
        return -1;
    }

    /**
     * 0 or 1 is stored and also passed to the Dispatcher as its cast mode.
     */
    private int setDetailCastInfoEnable(Object[] objs) {
        SinkLog.i(TAG, "setDetailCastInfoEnable value: " + objs[0]);
        Integer type = getObjValue(objs[0], Integer.class);
        if (type != null && (type == 1 || type == 0)) {
            DeviceStore.setDetailCastInfoEnable(type);
            mDispatcher.setCastMode(type);
            return 0;
        }
        return -1;
    }

    /**
     * Null clears the callback and releases PinCodeInfo when one exists. A new IPinCodeCallback
     * shows the pin code at once for the current server port.
     */
    public int setPinCallback(Object... objs) {
        SinkLog.i(TAG, "LEBO_OPTION_21 " + objs[0]);
        PinCodeInfo info = PinCodeInfo.getInstance();
        if (objs[0] == null) {
            mSession.mPinCodeCallback = null;
            if (info != null) {
                info.release();
            }
            return 0;
        }
        if (objs[0] instanceof IPinCodeCallback) {
            mSession.mPinCodeCallback = (IPinCodeCallback) objs[0];
            if (info != null) {
                info.show(mContext, mSession.serverPort);
            }
            return 0;
        }
        return -1;
    }

    /**
     * The original setting object is kept on the Session. A new PinCodeSetting with six copied
     * fields is serialized to JSON for storage, and the show type is also stored on its own.
     */
    private int setPinCodeSetting(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_48 value:" + objs[0]);
        if (objs[0] == null) {
            Session.getInstance().setPinCodeSetting(null);
            return 0;
        }
        if (objs[0] instanceof PinCodeSetting) {
            PinCodeSetting setting = (PinCodeSetting) objs[0];
            Session.getInstance().setPinCodeSetting(setting);
            DeviceStore.setPinCodeShowType(setting.showType);
            PinCodeSetting temp = new PinCodeSetting();
            temp.showType = setting.showType;
            temp.contentTextSize = setting.contentTextSize;
            temp.contentTextColor = setting.contentTextColor;
            temp.bgColor = setting.bgColor;
            temp.pinCodePosition = setting.pinCodePosition;
            temp.pinCodeShowTime = setting.pinCodeShowTime;
            DeviceStore.setPinCodeSetting(temp.toJson());
            return 0;
        }
        return -1;
    }

    /**
     * Accepts 0, 1, 2 and 100.
     */
    public int setPinMode(Object... objs) {
        SinkLog.i(TAG, "LEBO_OPTION_20 " + objs[0]);
        Integer type = getObjValue(objs[0], Integer.class);
        if (type != null && (type == 0 || type == 1 || type == 2 || type == 100)) {
            DeviceStore.setPinMode(type);
            return 0;
        }
        return -1;
    }

    /**
     * Stores 0 or 1 as the string "0" or "1".
     */
    public int setAppInfo(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_18 " + obj[0]);
        Integer status = getObjValue(obj[0], Integer.class);
        if (status != null && (status == 1 || status == 0)) {
            DeviceStore.setAppInfo(status + "");
            return 0;
        }
        return -1;
    }

    /**
     * Accepts 0 or 1 only.
     */
    private int setMusicUI(Object[] obj) {
        SinkLog.i(TAG, "LEBO_OPTION_17 " + obj[0]);
        Integer status = getObjValue(obj[0], Integer.class);
        if (status != null && (status == 1 || status == 0)) {
            DeviceStore.setMusicUI(status);
            return 0;
        }
        return -1;
    }

    /**
     * Null clears the logo and a String is stored. Any other type is also stored as null, because
     * getObjValue returns null for it.
     */
    public int setLogo(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_19 " + obj[0]);
        if (obj[0] == null) {
            DeviceStore.setLogo(null);
            return 0;
        }
        DeviceStore.setLogo(getObjValue(obj[0], String.class));
        return 0;
    }

    /**
     * Needs a digit-only port and a PublishParameter; the bridge's result is returned.
     */
    private int publishService(Object... objects) {
        SinkLog.w(TAG, "publishService");
        if (objects.length >= 2) {
            Object servicePort = objects[0];
            Object param = objects[1];
            if (servicePort != null && TextUtils.isDigitsOnly(servicePort.toString())
                    && param != null && param instanceof PublishParameter) {
                return mBridge.publishService(Integer.valueOf(servicePort.toString()), (PublishParameter) param);
            }
        }
        SinkLog.w(TAG, "publishService values is Invalid");
        return -1;
    }

    /**
     * Modes 0 and 2 are stored with no further input. Mode 1 needs a non-empty password in
     * values[1], which is stored before the mode. Any other mode is rejected. Examples: (0) stores
     * 0; (1) and (1, "") return -1; (1, "abcd") stores the password, then mode 1; (3) returns -1.
     */
    public int setAuthMode(Object... values) {
        SinkLog.i(TAG, "setAuthMode mode: " + values[0]);
        Object mode = values[0];
        if (mode == null || !TextUtils.isDigitsOnly(mode.toString())) {
            return -1;
        }
        int authMode = Integer.parseInt(mode.toString());
        boolean configSuccess = true;
        if (authMode != 0 && authMode != 2) {
            // password mode needs a non-empty password as second value
            if (authMode == 1 && values.length > 1) {
                Object pwd = values[1];
                if (pwd != null && !TextUtils.isEmpty(pwd.toString())) {
                    DeviceStore.setAuthPassword(pwd.toString());
                } else {
                    configSuccess = false;
                }
            } else {
                configSuccess = false;
            }
        }
        if (configSuccess) {
            DeviceStore.setAuthMode(authMode);
            return 0;
        }
        return -1;
    }

    /**
     * Null clears the tele-control callback on the Session; an ITelecontrolCallBack replaces it.
     */
    private Object setTeleControlCallBack(Object[] objs) {
        SinkLog.i(TAG, "setTeleControlCallBack LEBO_OPTION_53 value: " + objs[0]);
        if (objs[0] == null) {
            mSession.mTeleControlCallBack = null;
            return 0;
        }
        if (objs[0] instanceof ITelecontrolCallBack) {
            mSession.mTeleControlCallBack = (ITelecontrolCallBack) objs[0];
            return 0;
        }
        return -1;
    }

    /**
     * A non-Integer is rejected. The flag is stored, and Feature's source switch is set true only
     * for 1.
     */
    private int setHisenseSystemFlag(Object[] obj) {
        SinkLog.i(TAG, "LEBO_OPTION_81 value:" + obj[0]);
        if (!(obj[0] instanceof Integer)) {
            SinkLog.w(TAG, "setHisenseSystemFlag values is Invalid");
            return -1;
        }
        Integer flag = getObjValue(obj[0], Integer.class);
        if (flag == null) {
            flag = 0;
        }
        DeviceStore.setSystemSourceFlag(flag);
        Feature.setHisenseSource(flag == 1);
        return 0;
    }

    /**
     * Any Integer is stored as the custom launch type.
     */
    private int setCustomLaunch(Object[] obj) {
        SinkLog.i(TAG, "LEBO_OPTION_80 value:" + obj[0]);
        if (obj[0] instanceof Integer) {
            Integer type = getObjValue(obj[0], Integer.class);
            if (type == null) {
                type = -1;
            }
            DeviceStore.setCustomLaunch(type);
            return 0;
        }
        SinkLog.w(TAG, "setCustomLaunch values is Invalid");
        return -1;
    }

    /**
     * Null is rejected rather than clearing, because getObjValue turns it into null.
     */
    private int setRightsListener(Object[] objs) {
        IRightsListener rightsListener = getObjValue(objs[0], IRightsListener.class);
        if (rightsListener == null) return -1;
        Session.getInstance().mRightsListener = rightsListener;
        return 0;
    }

    /**
     * Same rule: only a non-null IMMsgCallback is accepted.
     */
    private int setIMMsgCallback(Object[] objs) {
        IMMsgCallback imMsgCallback = getObjValue(objs[0], IMMsgCallback.class);
        if (imMsgCallback != null) {
            Session.getInstance().mIMMsgCallback = imMsgCallback;
            return 0;
        }
        return -1;
    }

    /**
     * Accepts 0 or 1 only.
     */
    private int setMirrorMenuShowType(Object[] objs) {
        Integer type = getObjValue(objs[0], Integer.class);
        SinkLog.i(TAG, "setMirrorMenuShowType obj: " + type);
        if (type == null) return -1;
        if (!(type == 0 || type == 1)) {
            SinkLog.w(TAG, "setMirrorMenuShowType values is Invalid");
            return -1;
        }
        DeviceStore.setMirrorMenuShowType(type);
        return 0;
    }

    /**
     * MediaProjection exists from API level 21, so lower levels return -1 before the class is
     * used. Null clears the projection on CustomManager.
     */
    @TargetApi(21)
    private int setConferenceMediaProjection(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_34 value: " + obj[0]);
        if (Build.VERSION.SDK_INT < 21) {
            SinkLog.i(TAG, "setConferenceMediaProjection sdk int less than 21:" + Build.VERSION.SDK_INT);
            return -1;
        }
        Object mediaProjection = obj[0];
        if (mediaProjection == null) {
            CustomManager.getInstance().setMediaProjection((MediaProjection) null);
            return 0;
        }
        if (mediaProjection instanceof MediaProjection) {
            CustomManager.getInstance().setMediaProjection((MediaProjection) mediaProjection);
            return 0;
        }
        return -1;
    }

    private int setConferenceServerUrl(Object[] values) {
        SinkLog.i(TAG, "LEBO_OPTION_26 value: " + values[0]);
        Object obj = values[0];
        if (obj == null) {
            ApiUrls.conferenceServerUrl = null;
            return 0;
        }
        if (obj instanceof String) {
            String url = obj.toString();
            if (url.startsWith("http")) {
                if (url.endsWith("/")) {
                    ApiUrls.conferenceServerUrl = url.substring(0, url.lastIndexOf("/"));
                } else {
                    ApiUrls.conferenceServerUrl = url;
                }
                ApiUrls.refreshConferenceUrls();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Null clears; an IConferenceCallback replaces the Session field.
     */
    private int setConferenceCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_27 value: " + values[0]);
        if (values[0] == null) {
            mSession.mConferenceCallback = null;
            return 0;
        }
        if (values[0] instanceof IConferenceCallback) {
            mSession.mConferenceCallback = (IConferenceCallback) values[0];
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an IBusinessCallback replaces the Session field.
     */
    private int setBusinessCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_30 value: " + values[0]);
        if (values[0] == null) {
            mSession.mBusinessCallback = null;
            return 0;
        }
        if (values[0] instanceof IBusinessCallback) {
            mSession.mBusinessCallback = (IBusinessCallback) values[0];
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an IConnectParameterCallback replaces the Session field.
     */
    private int setConnectParameterCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_31 value: " + values[0]);
        if (values[0] == null) {
            mSession.mConnectParameterCallback = null;
            return 0;
        }
        if (values[0] instanceof IConnectParameterCallback) {
            mSession.mConnectParameterCallback = (IConnectParameterCallback) values[0];
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an IPlayerActivityCallback replaces the Session field.
     */
    private int setActivityCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_57 value:" + values[0]);
        if (values[0] == null) {
            mSession.mActivityCallback = null;
            return 0;
        }
        if (values[0] instanceof IPlayerActivityCallback) {
            mSession.mActivityCallback = (IPlayerActivityCallback) values[0];
            return 0;
        }
        return -1;
    }

    /**
     * Null clears and an ICastLagCallback replaces it; anything else is logged and rejected.
     */
    private int setCastLagCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_58 value:" + values[0]);
        if (values[0] == null) {
            mSession.mCastLagCallback = null;
            return 0;
        }
        if (values[0] instanceof ICastLagCallback) {
            mSession.mCastLagCallback = (ICastLagCallback) values[0];
            return 0;
        }
        SinkLog.w(TAG, "setCastLagCallback values is Invalid");
        return -1;
    }

    /**
     * The reverse control goes to MiddlewareTracker rather than the Session; null detaches it.
     */
    private int setMultipleReverseControl(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_63 value:" + values[0]);
        if (values[0] == null) {
            MiddlewareTracker.getInstance().setMultipleReverseControl(null);
            return 0;
        }
        if (values[0] instanceof IMultipleReverseControl) {
            MiddlewareTracker.getInstance().setMultipleReverseControl((IMultipleReverseControl) values[0]);
            return 0;
        }
        return -1;
    }

    /**
     * Empty ssid and empty uuid together mean logout, and both present means login with the whole
     * setting. Exactly one present returns -1, as does a null setting.
     */
    private int loginVipAuth(Object[] values) {
        SinkLog.i(TAG, "LEBO_OPTION_51 value:" + values[0]);
        VipAuthSetting setting = (VipAuthSetting) values[0];
        if (setting == null) {
            return -1;
        }
        if (TextUtils.isEmpty(setting.ssid) && TextUtils.isEmpty(setting.uuid)) {
            VipAuthManager.getInstance().logout();
            return 0;
        }
        if (!TextUtils.isEmpty(setting.uuid) && !TextUtils.isEmpty(setting.ssid)) {
            VipAuthManager.getInstance().login(setting);
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an ICloudMirrorCallback replaces the Session field.
     */
    private int setCloudMirrorCallback(Object... objects) {
        SinkLog.i(TAG, "OPTION_SET_CLOUNDMIRROR_LISTENER value: " + objects[0]);
        if (objects[0] == null) {
            Session.getInstance().mICloudMirrorCallback = null;
            return 0;
        }
        if (objects[0] instanceof ICloudMirrorCallback) {
            Session.getInstance().mICloudMirrorCallback = (ICloudMirrorCallback) objects[0];
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an IWRPassCallback replaces the Session field.
     */
    private int setWRPassCallback(Object... values) {
        SinkLog.i(TAG, "OPTION_SET_WR_PASS_LISTENER value: " + values[0]);
        if (values[0] == null) {
            mSession.mWRPassCallback = null;
            return 0;
        }
        if (values[0] instanceof IWRPassCallback) {
            mSession.mWRPassCallback = (IWRPassCallback) values[0];
            return 0;
        }
        return -1;
    }

    /**
     * Rejected on devices where Feature.isSupportWr is false, null included.
     */
    private int setWrSwitchCallback(Object... values) {
        SinkLog.i(TAG, "OPTION_SET_WRSWITCH_LISTENER value: " + values[0]);
        if (!Feature.isSupportWr()) {
            return -1;
        }
        if (values[0] == null) {
            Session.getInstance().mIWrStateCallback = null;
            return 0;
        }
        if (values[0] instanceof IWrStateCallback) {
            Session.getInstance().mIWrStateCallback = (IWrStateCallback) values[0];
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an IPassCallback replaces the Session field.
     */
    private int setPassCallback(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_24 value: " + values[0]);
        if (values[0] == null) {
            mSession.mPassCallback = null;
            return 0;
        }
        if (values[0] instanceof IPassCallback) {
            mSession.mPassCallback = (IPassCallback) values[0];
            return 0;
        }
        return -1;
    }

    /**
     * Any non-null value is stored as the DLNA name through toString.
     */
    private int setDlnaName(Object... values) {
        SinkLog.i(TAG, "LEBO_OPTION_23 " + values[0]);
        Object aliasName = values[0];
        if (aliasName != null) {
            DeviceStore.setDlnaName(aliasName.toString());
            SinkLog.i(TAG, "setAliasName aliasName: " + aliasName);
            return 0;
        }
        SinkLog.w(TAG, "setAliasName values is Invalid");
        return -1;
    }

    /**
     * Stores the name and pushes it to the bridge. Unlike changeDeviceName, the bridge result is
     * not checked and no QR refresh happens.
     */
    private int setDeviceName(Object... values) {
        Object deviceName = values[0];
        SinkLog.i(TAG, "setDeviceName deviceName: " + deviceName);
        if (deviceName != null) {
            DeviceStore.setDeviceName(deviceName.toString());
            mBridge.setDeviceName(deviceName.toString());
            return 0;
        }
        SinkLog.w(TAG, "setDeviceName values is Invalid");
        return -1;
    }

    /**
     * Null clears the mouse listener. A non-IMouseListener leaves the old one in place and returns
     * -1.
     */
    private int setMouseListener(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_35 value: " + obj[0]);
        boolean ret = true;
        if (obj[0] == null) {
            mSession.mIMouseListener = null;
        } else {
            IMouseListener mouseListener = getObjValue(obj[0], IMouseListener.class);
            if (mouseListener != null) {
                mSession.mIMouseListener = mouseListener;
            } else {
                ret = false;
            }
        }
        if (ret) {
            return 0;
        }
        return -1;
    }

    /**
     * Same pattern for the FPS listener.
     */
    private int setFpsListener(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_36 value: " + obj[0]);
        boolean ret = true;
        if (obj[0] == null) {
            mSession.mIFpsListener = null;
        } else {
            IFpsListener fpsListener = getObjValue(obj[0], IFpsListener.class);
            if (fpsListener != null) {
                mSession.mIFpsListener = fpsListener;
            } else {
                ret = false;
            }
        }
        if (ret) {
            return 0;
        }
        return -1;
    }

    /**
     * Any non-null value is stored through toString.
     */
    private int setCustomerId(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_39 value:" + obj[0]);
        Object customerId = obj[0];
        if (customerId != null) {
            DeviceStore.setCustomerId(customerId.toString());
            SinkLog.i(TAG, "setCustomerId customerId: " + customerId);
            return 0;
        }
        SinkLog.w(TAG, "setCustomerId values is Invalid");
        return -1;
    }

    /**
     * Only a CustomSetting is accepted, and null is rejected. A stored CustomSetting is what the
     * direction QR and broadcast-IP handlers require.
     */
    private int setCustomerSetting(Object[] obj) {
        SinkLog.i(TAG, "LEBO_OPTION_43 value:" + obj[0]);
        Object setting = obj[0];
        if (setting instanceof CustomSetting) {
            Session.getInstance().setCustomerSetting((CustomSetting) setting);
            return 0;
        }
        return -1;
    }

    /**
     * Any non-zero Integer turns the mirror monitor on.
     */
    private int setMirrorMonitor(Object... values) {
        SinkLog.i(TAG, "setMirrorMonitor value: " + values[0]);
        Integer value = getObjValue(values[0], Integer.class);
        if (value != null) {
            DeviceStore.setMirrorMonitor(value == 0 ? false : true);
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an ISurfaceViewShowCallback replaces the Session field.
     */
    private int setSurfaceViewShowCallback(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_49 value: " + objs[0]);
        if (objs[0] == null) {
            mSession.mPhotoSurfaceListener = null;
            return 0;
        }
        if (objs[0] instanceof ISurfaceViewShowCallback) {
            mSession.mPhotoSurfaceListener = (ISurfaceViewShowCallback) objs[0];
            return 0;
        }
        return -1;
    }

    /**
     * Only 1 enables the scale view; any other Integer disables it.
     */
    private int setHisenScaleViewEnable(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_90 value: " + objs[0]);
        Integer enable = getObjValue(objs[0], Integer.class);
        if (enable != null) {
            boolean isEnable = (enable == 1);
            DeviceStore.setScaleViewEnable(isEnable);
            return 0;
        }
        return -1;
    }

    /**
     * Any Integer is stored as the DLNA switch.
     */
    private int setDLNAEnable(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_1 value: " + obj[0]);
        if (obj[0] != null && obj[0] instanceof Integer) {
            int status = Integer.parseInt(obj[0].toString());
            DeviceStore.setDlnaEnable(status);
            return 0;
        }
        return -1;
    }

    /**
     * Only a String is stored.
     */
    private int setUPCInfo(Object... obj) {
        SinkLog.i(TAG, "LEBO_OPTION_2 value: " + obj[0]);
        if (obj[0] != null && obj[0] instanceof String) {
            String info = obj[0].toString();
            DeviceStore.setUPCInfo(info);
            return 0;
        }
        return -1;
    }

    /**
     * Returns a different object type per code, or Integer -1 for a disabled feature, an
     * unavailable object or an unknown code, so callers must check the type of the result. Feature
     * gating applies to every code here.
     */
    private Object getPrivateOption(int option, Object[] param) {
        if (mConfig != null && !mConfig.isFeatureEnabled(option)) {
            SinkLog.w(TAG, "getOption 2 invalid feature");
            return -1;
        }
        switch (option) {
            // Creates a new OutsideADProcessor on every call and wires it into the active and
            // reverse controls when they exist. setReverseControl and getOption 65558 later reuse
            // this same instance.
            case Option.LEBO_OPTION_25:
                if (CloudConfig.getInstance().isOutsideControlForbidden()) {
                    return -1;
                }
                mOutsideADProcessor = new OutsideADProcessor();
                if (OutsideActiveControl.getInstance() != null) {
                    OutsideActiveControl.getInstance().setOutsideADProcessor(mOutsideADProcessor);
                }
                if (OutsideReverseControl.getInstance() != null) {
                    OutsideReverseControl.getInstance().setOutsideADProcessor(mOutsideADProcessor);
                }
                return mOutsideADProcessor;
            case 393256:
                return mSession.mToken;
            case Option.LEBO_OPTION_32:
                SinkLog.i(TAG, "LEBO_OPTION_32 ");
                // This code has a second gate, on feature 393266 through
                // AdapterConfig.getInstance, in addition to the mConfig check above.
                if (!AdapterConfig.getInstance().isFeatureEnabled(393266)) {
                    return -1;
                }
                return PlayerActiveControl.getInstance();
            case Option.LEBO_OPTION_47:
                // The broadcast IP list is available only once a CustomSetting is set.
                if (mSession.getCustomSetting() == null) {
                    return -1;
                }
                return mBridge.getBroadcastIpList();
            case Option.LEBO_OPTION_50:
                // Created once and cached in mOutsideSurfaceControl.
                if (mOutsideSurfaceControl == null) {
                    mOutsideSurfaceControl = new OutsideSurfaceControl();
                }
                return mOutsideSurfaceControl;
            case Option.LEBO_OPTION_61:
                return DlnaMiddleware.getInstance();
            case Option.LEBO_OPTION_62:
                return MirrorMiddleware.getInstance();
            case Option.LEBO_OPTION_67:
                // The first request creates the rotate control and switches ToastHelper to mode 2.
                // Later requests return the cached control without touching the toast mode again.
                if (mRotateControl == null) {
                    mRotateControl = new RotateControlImpl();
                    ToastHelper.setMode(2);
                }
                return mRotateControl;
            case Option.LEBO_OPTION_70:
                return getRotationInfo();
            // When CustomManager.getInstance returns null, the break leads to the -1 at the end.
            case Option.LEBO_OPTION_76: {
                CustomManager manager = CustomManager.getInstance();
                if (manager != null) {
                    return manager.getConferenceData();
                }
                break;
            }
            case Option.LEBO_OPTION_83:
                return ShareManager.getInstance().getShareInfo();
            case Option.LEBO_OPTION_86:
                return DingEntrance.getInstance().getCastCode();
            case Option.LEBO_OPTION_88:
                return getFunctionInfo(param);
            case Option.LEBO_OPTION_91:
                return PopMirrorManager.getInstance();
            case Option.LEBO_OPTION_100:
                return queryDeviceList(param);
            case Option.LEBO_OPTION_109:
                return SessionHolder.currentSession;
            default:
                break;
        }
        SinkLog.i(TAG, "getOption invalid option");
        return -1;
    }

    /**
     * Returns an empty list rather than -1 when the two Integer arguments are missing or mistyped,
     * so bad input still yields a list.
     */
    private Object queryDeviceList(Object[] obj) {
        SinkLog.i(TAG, "queryDeviceList");
        if (obj == null || obj.length < 2) {
            SinkLog.i(TAG, "queryDeviceList need more params");
            return new ArrayList<PreemptInfo>();
        }
        Integer netType = getObjValue(obj[0], Integer.class);
        Integer listType = getObjValue(obj[1], Integer.class);
        SinkLog.i(TAG, "queryDeviceList netType:" + netType);
        SinkLog.i(TAG, "queryDeviceList listType:" + listType);
        if (netType == null || listType == null) {
            SinkLog.i(TAG, "queryDeviceList invalid param");
            return new ArrayList<PreemptInfo>();
        }
        return PreemptProcessor.getInstance(mContext).getPreemptInfos(netType, listType);

    }

    /**
     * 1 selects the share entry and 2 the ding entry from FunctionStore. Any other Integer, or a
     * missing cache entry, yields a FunctionInfo with default field values. A non-Integer yields
     * null.
     */
    private FunctionInfo getFunctionInfo(Object[] obj) {
        SinkLog.i(TAG, "getFunctionInfo value:" + obj[0]);
        if (!(obj[0] instanceof Integer)) {
            SinkLog.w(TAG, "getFunctionInfo is Invalid");
            return null;
        }
        int shareIcon = Integer.parseInt(obj[0].toString());
        FunctionInfo info = new FunctionInfo();
        FunctionListBean.FunctionDataEntity.FuncInfo cacheInfo = null;
        switch (shareIcon) {
            case 1:
                cacheInfo = FunctionStore.getShareFuncInfo();
                break;
            case 2:
                cacheInfo = FunctionStore.getDingFuncInfo();
                break;
        }
        if (cacheInfo != null) {
            info.functionId = cacheInfo.functionId;
            info.functionName = cacheInfo.functionName;
            info.isavailable = cacheInfo.isavailable;
            info.notice = cacheInfo.context;

        }
        return info;
    }

    /**
     * Tries the rotate animation of the current RotatePlayerView first, then that of a
     * PhotoImageView. Returns null when neither has an animation.
     */
    private RotationInfo getRotationInfo() {
        SinkLog.i(TAG, "getRotationInfo");
        AbsPlayerView player = BusinessManager.getInstance().getPlayerView();
        if (player instanceof RotatePlayerView) {
            ImageAnimationBase animationBase = ((RotatePlayerView) player).getRotateAnimation();
            if (animationBase != null)
                return animationBase.getRotationInfo();
        }

        PhotoView photoView = BusinessManager.getInstance().getPhotoView();
        if (photoView instanceof PhotoImageView) {
            ImageAnimationBase animationBase = ((PhotoImageView) photoView).getRotateAnimation();
            if (animationBase != null)
                return animationBase.getRotationInfo();
        }

        SinkLog.w(TAG, "getRotationInfo values is Invalid");
        return null;
    }

    /**
     * Handles four codes directly and passes the rest to getPrivateOption. Unlike setOption and
     * performAction, no bridge or library check is made here.
     */
    @Override
    public Object getOption(int option, Object... param) {
        SinkLog.i(TAG, "getOption option: " + Utils.option(option));
        switch (option) {
            case 65558:
                // Obeys the same cloud forbid switch as setReverseControl. It reattaches the
                // processor created by getPrivateOption before handing out the active control.
                if (CloudConfig.getInstance().isOutsideControlForbidden()) {
                    return -1;
                }
                if (mOutsideADProcessor != null && OutsideActiveControl.getInstance() != null) {
                    OutsideActiveControl.getInstance().setOutsideADProcessor(mOutsideADProcessor);
                }
                return OutsideActiveControl.getInstance();
            case 65559:
                return CastUtils.getServerInfo(mContext);
            case 65568:
                return DeviceStore.getWrCode();
            case 65569:
                return getWrSwitch();
            default:
                return getPrivateOption(option, param);
        }
    }

    /**
     * Returns 0 when the device lacks support. Otherwise returns the stored wr_switch preference,
     * or 1 if it was never set.
     */
    private int getWrSwitch() {
        if (!Feature.isSupportWr()) {
            return 0;
        }
        return Preference.getInstance().getInt("wr_switch", 1);
    }

    /**
     * Starts browsing with fresh, empty DeviceBean and FolderBean. mDMPBridge is created in init
     * only after the library check, so before that this and the next two calls return -1.
     */
    public int startDMP() {
        SinkLog.i(TAG, "startDMP");
        if (mDMPBridge != null) {
            mDMPBridge.start(new DeviceBean(), new FolderBean());
            return 0;
        } else {
            SinkLog.w(TAG, "startDMP mDMPBridge is null");
            return -1;
        }
    }

    public int stopDMP() {
        SinkLog.i(TAG, "stopDMP");
        if (mDMPBridge != null) {
            mDMPBridge.stop();
            return 0;
        } else {
            SinkLog.w(TAG, "stopDMP mDMPBridge is null");
            return -1;
        }
    }

    public int searchDMP() {
        SinkLog.i(TAG, "searchDMP");
        if (mDMPBridge != null) {
            mDMPBridge.search();
            return 0;
        } else {
            SinkLog.w(TAG, "searchDMP mDMPBridge is null");
            return -1;
        }
    }

    /**
     * Needs a DeviceBean in values[0].
     */
    public int browseDevice(Object... values) {
        SinkLog.i(TAG, "browseDevice");
        if (values.length < 1 || values[0] == null || !(values[0] instanceof DeviceBean)) {
            SinkLog.w(TAG, "browseDevice invalid values");
            return -1;
        }
        mDMPBridge.browseDevice((DeviceBean) values[0]);
        return 0;
    }

    /**
     * Needs two non-null values, which are passed to the DMP bridge as strings.
     */
    public int browseFolder(Object... values) {
        SinkLog.i(TAG, "browseFolder");
        if (values.length < 2 || values[0] == null || values[1] == null) {
            SinkLog.w(TAG, "browseFolder invalid values");
            return -1;
        }
        mDMPBridge.browseFolder(values[0].toString(), values[1].toString());
        return 0;
    }

    /**
     * Runs setAuthMode's validation and storage first, and applies the mode to the bridge only
     * when that succeeded. For mode 1, setAuthMode has already rejected a null or empty password,
     * so values[1] is non-null here. Other modes send a null password.
     */
    public int changeAuthMode(Object... values) {
        int result = setAuthMode(values);
        if (result == 0) {
            int mode = Integer.parseInt(values[0].toString());
            String pwd = null;
            if (mode == 1 && values.length > 1) {
                pwd = values[1].toString();
            }
            mBridge.changeAuthMode(mode, pwd);
        }
        return result;
    }

    /**
     * Codes 100 and 101 open TipActivity with type 3 and the code as netType.
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity, and Android
     * requires that flag for starts from a non-Activity context.
     */
    private int lunchUserManager(Object... values) {
        if (values.length < 1) {
            SinkLog.i(TAG, "lunchUserManager need more parameter");
            return -1;
        }
        SinkLog.i(TAG, "lunchUserManager");
        Integer actionCode = getObjValue(values[0], Integer.class);
        if (actionCode != null && (actionCode == 100 || actionCode == 101)) {
            Intent intent = new Intent(mContext, TipActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("netType", actionCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentSender.startActivity(mContext, intent);
            return 0;
        }
        SinkLog.i(TAG, "lunchUserManager invalid parameter");
        return -1;
    }

    /**
     * Asks an existing PinCodeInfo to run its check; returns -1 when none exists.
     */
    private int checkPinCode(Object... values) {
        SinkLog.i(TAG, "0x2013");
        PinCodeInfo info = PinCodeInfo.getInstance();
        if (info != null) {
            info.check();
            return 0;
        }
        return -1;
    }

    /**
     * Starts an upload of the UploadLogBean, passing the current Unix time in seconds as a string
     * and true as the last argument. Other argument types are ignored.
     */
    private Object startUploadLog(Object... objects) {
        SinkLog.i(TAG, "startUploadLog");
        if (objects[0] != null && objects[0] instanceof UploadLogBean) {
            UploadLogBean bean = (UploadLogBean) objects[0];
            SinkErrorLog.getInstance().startUploadLog(bean, (System.currentTimeMillis() / 1000) + "", true);
        }
        return -1;
    }

    /**
     * Validates a PassBean and sends it through the bridge held by BridgeContext. The bean needs a
     * session id, a message that parses as a JSON object, and an in block whose handler is 1 or 2.
     * The action then picks the builder and data type: 24580 builds a third-party pass with type
     * 10000 and needs a source app id; 24581 builds an own pass with type 100, first-party apps
     * only; 8211 builds a WR pass with type 48.
     */
    private int sendPassData(int action, Object... objects) {
        String from;
        // The hex labels only prefix log lines.
        if (action == 24581) {
            from = "0x6005";
        } else {
            from = "0x6004";
        }
        if (objects.length < 1) {
            SinkLog.w(TAG, from + " invalid input");
            return -1;
        }
        Object obj = objects[0];
        if (obj == null || !(obj instanceof PassBean)) {
            return -1;
        }
        PassBean passBean = (PassBean) obj;
        if (TextUtils.isEmpty(passBean.passSessionID)
                || TextUtils.isEmpty(passBean.msg)
                || passBean.in == null || (passBean.in.handler != 1 && passBean.in.handler != 2)) {
            SinkLog.w(TAG, from + " invalid msg content");
            return -1;
        }
        try {
            // Parsing with JSONObject rejects plain text and JSON arrays: "{}" passes, while "[1]"
            // and "hello" return -1.
            new JSONObject(passBean.msg);
        } catch (Exception e) {
            SinkLog.w(TAG, from + " check msg " + e);
            return -1;
        }
        String secondPacket;
        int dataType;
        if (action == 24580) {
            if (TextUtils.isEmpty(passBean.in.sourceAppID)) {
                SinkLog.w(TAG, from + " must provide source appID");
                return -1;
            }
            secondPacket = PassMessageBuilder.buildThirdPass(mContext, passBean);
            dataType = 10000;
        } else if (action == 24581) {
            if (!AdapterConfig.isFirstPartyApp) {
                SinkLog.w(TAG, from + " this is not a nimbus app");
                return -1;
            }
            secondPacket = PassMessageBuilder.buildOwnPass(mContext, passBean);
            dataType = 100;
        } else if (action == 8211) {
            secondPacket = PassMessageBuilder.buildWrPass(mContext, passBean);
            dataType = 48;
        } else {
            secondPacket = "";
            dataType = 0;
        }
        // The session id normally maps to a cu. When it does not, but PassManager has a source
        // registered for that id, the id itself becomes the send target. With neither, -1 is
        // returned.
        String cu = PassManager.getInstance().getCu(passBean.passSessionID);
        if (cu == null) {
            if (PassManager.getInstance().getSource(passBean.passSessionID) == null) {
                SinkLog.w(TAG, from + " has no valid cu");
                return -1;
            }
            SinkLog.i(TAG, "sendPassData,sink first send pass to source");
            cu = passBean.passSessionID;
        }
        // Only a 0 result counts as success; any other bridge result is reported as -1.
        int result = BridgeContext.getInstance().bridge.sendPassThroughData(cu, secondPacket, dataType);
        SinkLog.i(TAG, from + " result: " + result);
        if (result == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Returns BusinessManager's snapshot result directly.
     */
    private int snapShot() {
        SinkLog.i(TAG, "0x6001");
        return BusinessManager.getInstance().snapShot();
    }

    /**
     * Needs a boxed Integer state code, which is forwarded to CustomManager.
     */
    private int reportConferenceUpdateState(Object[] objects) {
        SinkLog.i(TAG, "0x6006 reportConferenceUpdateState");
        if (objects == null || objects.length < 1) {
            SinkLog.w(TAG, "0x6006 invalid input");
            return -1;
        }
        if (!(objects[0] instanceof Integer)) {
            return -1;
        }
        int stateCode = (Integer) objects[0];
        CustomManager manager = CustomManager.getInstance();
        if (manager != null) {
            manager.reportUpdateState(stateCode);
            return 0;
        }
        return -1;
    }

    /**
     * When a session is current, CastControlManager is told about the stop and that session's data
     * state is set to -1 before the player stops. The player stop runs, and 0 is returned, even
     * with no current session.
     */
    private int stopPlayer() {
        SinkLog.i(TAG, "0x6002");
        OutParameters parameters = BusinessManager.getInstance().getOutParameters();
        if (parameters != null) {
            CastControlManager.getInstance().control(parameters.sessionID, 1);
            CastControlManager.getInstance().setCastDataState(parameters.sessionID, -1);
        }
        BusinessManager.getInstance().stopPlay(1);
        return 0;
    }

    /**
     * 0 resumes and 1 pauses through PlayerActiveControl.
     */
    private int pauseMirror(Object... values) {
        SinkLog.i(TAG, "LEBO_ACTION_7 value:" + values[0]);
        if (PlayerActiveControl.getInstance() == null) {
            SinkLog.w(TAG, "LEBO_ACTION_7 fail getPlayerActiveControl null");
            return -1;
        }
        Integer value = getObjValue(values[0], Integer.class);
        if (value != null) {
            if (value == 0) {
                PlayerActiveControl.getInstance().start();
            } else if (value == 1) {
                PlayerActiveControl.getInstance().pause();
            }
            return 0;
        }
        SinkLog.w(TAG, "LEBO_ACTION_7 values is Invalid");
        return -1;
    }

    /**
     * Needs a CustomSetting, like the other direction-IP actions below.
     */
    private int refreshDirectionQR() {
        SinkLog.i(TAG, "0x6008 refreshDirectionQR");
        if (mSession.getCustomSetting() != null) {
            CastUtils.refreshDirectionQRCode(mContext);
            return 0;
        }
        return -1;
    }

    /**
     * Removes the given IP, in its string form, from the bridge broadcast list; requires a
     * CustomSetting.
     */
    private int deleteDirectionIp(Object[] values) {
        SinkLog.i(TAG, "0x6009 deleteDirectionIp");
        if (mSession.getCustomSetting() == null) {
            return -1;
        }
        if (values == null || values.length < 1) {
            SinkLog.w(TAG, "0x6009 invalid input");
            return -1;
        }
        Object ip = values[0];
        mBridge.removeBroadcastIp(ip.toString());
        return 0;
    }

    /**
     * Clears the whole broadcast IP list; requires a CustomSetting.
     */
    private int cleanDirectionIplist() {
        SinkLog.i(TAG, "0x6010 cleanDirectionIplist");
        if (mSession.getCustomSetting() == null) {
            return -1;
        }
        mBridge.clearBroadcastIp();
        return 0;
    }

    /**
     * An Integer -1 dismisses the current pin code. Any other call shows it again, but only when
     * isPinCodeOpenWhenStart is true, serverPort is above 0 and the stored pin mode is above 0.
     * For example, status 0 with serverPort 0 returns -1.
     */
    int refreshPinCode(Object... values) {
        SinkLog.i(TAG, "0x6003");
        if (values.length > 0 && values[0] instanceof Integer) {
            Integer status = getObjValue(values[0], Integer.class);
            SinkLog.i(TAG, "0x6003 status:" + status);
            if (status == -1) {
                PinCodeInfo info = PinCodeInfo.getInstance();
                if (info != null) {
                    info.dismiss();
                    return 0;
                }
                return -1;
            }
        }
        if (isPinCodeOpenWhenStart && mSession.serverPort > 0 && DeviceStore.getPinCodeMode() > 0) {
            PinCodeInfo info = PinCodeInfo.getInstance();
            if (info != null) {
                info.show(mContext, mSession.serverPort);
                return 0;
            }
        }
        return -1;
    }

    /**
     * Asks CustomManager to close the remote device.
     */
    private int closeConferenceRemoteDeivce(Object[] values) {
        SinkLog.i(TAG, "LEBO_ACTION_12");
        CustomManager manager = CustomManager.getInstance();
        if (manager != null) {
            manager.closeRemoteDevice();
            return 0;
        }

        SinkLog.w(TAG, "closeConferenceRemoteDeivce values is Invalid");
        return -1;
    }

    /**
     * Asks CustomManager for a new conference pin code.
     */
    private int refreshConferencePinCode(Object[] values) {
        SinkLog.i(TAG, "LEBO_ACTION_11");
        CustomManager manager = CustomManager.getInstance();
        if (manager != null) {
            manager.refreshPinCode();
            return 0;
        }
        SinkLog.w(TAG, "refreshConferencePinCode values is Invalid");
        return -1;
    }

    /**
     * Sets the orientation of the top player activity: 0 landscape, 1 portrait. A missing activity
     * returns -1. A null or non-Integer value makes the comparison throw, and the catch turns that
     * into -1.
     */
    private int changePlayerDirection(Object[] values) {
        try {
            SinkLog.i(TAG, "LEBO_ACTION_13 " + values[0]);
            Integer value = getObjValue(values[0], Integer.class);
            Activity activity = BusinessManager.getInstance().getTopActivity();
            if (activity == null) {
                SinkLog.i(TAG, "LEBO_ACTION_13 invalid call");
                return -1;
            }
            if (value == 0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return 0;
            } else if (value == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return 0;
            } else {
                SinkLog.i(TAG, "LEBO_ACTION_13 invalid call");
                return -1;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            SinkLog.i(TAG, "LEBO_ACTION_13 invalid call");
            return -1;
        }
    }

    /**
     * Refused where mirroring is unsupported; otherwise returns DingEntrance's result.
     */
    private int quitDingModel() {
        if (!Feature.isSupportMirror()) {
            SinkLog.i(TAG, "quitDingModel ignore,device not support mirror");
            return -1;
        }
        SinkLog.i(TAG, "quitDingModel action");
        return DingEntrance.getInstance().quitDingModel();
    }

    /**
     * Reloads FunctionStore first so the availability flag is current. An entry marked unavailable
     * (isavailable 0) shows its notice text, or a resource string when that is empty, and returns
     * -1. A missing entry or any other flag enters the mode and returns 0.
     */
    private int enterDingModel() {
        if (!Feature.isSupportMirror()) {
            SinkLog.i(TAG, "enterDingModel ignore,device not support mirror");
            return -1;
        }
        SinkLog.i(TAG, "enterDingModel");
        FunctionStore.load();
        FunctionListBean.FunctionDataEntity.FuncInfo dingInfo = FunctionStore.getDingFuncInfo();
        if (dingInfo != null && dingInfo.isavailable == 0) {
            String text = dingInfo.context;
            if (TextUtils.isEmpty(text)) {
                text = Resource.getString("KEY_tip_ding_mirror_function");
            }
            SinkLog.i(TAG, "enterDingModel text:" + text);
            try {
                ToastHelper.show(mContext, text, ToastHelper.DEFAULT_DURATION);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        } else {
            DingEntrance.getInstance().enterDingModel(mContext);
            return 0;
        }
        return -1;
    }

    /**
     * Adds the given IP, in its string form, to the bridge broadcast list; requires a
     * CustomSetting.
     */
    private int addDirectionIp(Object[] values) {
        SinkLog.i(TAG, "0x6014 deleteDirectionIp");
        if (mSession.getCustomSetting() == null) {
            return -1;
        }
        if (values == null || values.length < 1) {
            SinkLog.w(TAG, "0x6014 invalid input");
            return -1;
        }
        Object ip = values[0];
        mBridge.addBroadcastIp(ip.toString());
        return 0;
    }

    /**
     * Only a View is accepted; BusinessManager's result is returned.
     */
    private int setBackView(Object[] objects) {
        SinkLog.i(TAG, "LEBO_OPTION_75 value:" + objects[0]);
        if (objects[0] == null || !(objects[0] instanceof View)) {
            return -1;
        }
        return BusinessManager.getInstance().setBackView((View) objects[0]);
    }

    /**
     * Accepts 0 or 1 only.
     */
    private int setBroadcastState(Object[] values) {
        SinkLog.i(TAG, "LEBO_OPTION_77 " + values[0]);
        Integer brodcastState = getObjValue(values[0], Integer.class);
        if (brodcastState == null) {
            return -1;
        }
        if (brodcastState != 0 && brodcastState != 1) {
            return -1;
        }
        DeviceStore.setBroadcastState(brodcastState);
        return 0;
    }

    /**
     * Enabling stores the flag before advertising starts; disabling stops advertising before
     * clearing the flag. Any Integer other than 1 disables.
     */
    private int blueToothPublish(Object[] objs) {
        SinkLog.i(TAG, "blueToothPublish value: " + objs[0]);
        Integer enable = getObjValue(objs[0], Integer.class);
        if (enable != null) {
            if (enable == 1) {
                DeviceStore.setBluetoothPublishEnable(true);
                BluetoothManager.getInstance().startAdvertise(mContext);
            } else {
                BluetoothManager.getInstance().stopAdvertise(mContext);
                DeviceStore.setBluetoothPublishEnable(false);
            }
            return 0;
        }
        return -1;
    }

    /**
     * The stored browse flag always follows the argument. Browsing is started or stopped only when
     * Feature.isBrowserBlueToothEnable returns 1.
     */
    private int blueToothBrowse(Object[] objs) {
        SinkLog.i(TAG, "blueToothBrowse value: " + objs[0]);
        Integer enable = getObjValue(objs[0], Integer.class);
        if (enable != null) {
            if (enable == 1) {
                DeviceStore.setBluetoothBrowseEnable(true);
                if (1 == Feature.isBrowserBlueToothEnable(mContext)) {
                    BluetoothManager.getInstance().startBrowse(mContext);
                }
            } else {
                if (1 == Feature.isBrowserBlueToothEnable(mContext)) {
                    BluetoothManager.getInstance().stopBrowse();
                }

                DeviceStore.setBluetoothBrowseEnable(false);
            }
            return 0;
        }
        return -1;
    }

    /**
     * Null clears; an IPublishServiceInfoCallback replaces the Session field.
     */
    private int setServiceInfoCallback(Object[] objs) {
        SinkLog.i(TAG, "setServiceInfoCallback callback: " + objs[0]);
        if (objs[0] == null) {
            mSession.mIPublishServiceInfoCallback = null;
            return 0;
        }
        if (objs[0] instanceof IPublishServiceInfoCallback) {
            mSession.mIPublishServiceInfoCallback = (IPublishServiceInfoCallback) objs[0];
            return 0;
        }
        SinkLog.w(TAG, "setServiceInfoCallback values is Invalid");
        return -1;
    }

    /**
     * Accepts 0 or 1 only.
     */
    private int setLelinkFP2(Object[] objs) {
        SinkLog.i(TAG, "setLelinkFP2:" + objs[0]);
        Integer flag = getObjValue(objs[0], Integer.class);
        if (flag == null) {
            return -1;
        }
        if (!(flag == 0 || flag == 1)) {
            return -1;
        }
        DeviceStore.setFp2Enable(flag);
        return 0;
    }

    /**
     * Any boxed Integer is stored.
     */
    private int setMirrorSourceDeviceInfoShow(Object[] objs) {
        Object value = objs[0];
        SinkLog.i(TAG, "setMirrorSourceDeviceInfoShow logoHide: " + value);
        if (value == null || !(value instanceof Integer)) {
            SinkLog.w(TAG, "setMirrorSourceDeviceInfoShow values is Invalid");
            return -1;
        }
        DeviceStore.setSourceDeviceInfoShow((Integer) value);
        return 0;
    }

    /**
     * 1 stores 1; any other Integer stores 0.
     */
    private int setAlwaysShowMirrorMenuIcon(Object[] objs) {
        SinkLog.i(TAG, "setAlwaysShowMirrorMenuIcon value: " + objs[0]);
        Integer enable = getObjValue(objs[0], Integer.class);
        if (enable != null) {
            DeviceStore.setAlwaysShowMirrorMenuIcon(enable == 1 ? 1 : 0);
            return 0;
        }
        return -1;
    }

    /**
     * Only a non-null IActivityClearAnimationListener is accepted; null does not clear.
     */
    private int setActivityClearEnterAnimation(Object[] objs) {
        SinkLog.i(TAG, "setActivityClearEnterAnimation ");
        if (objs[0] != null && (objs[0] instanceof IActivityClearAnimationListener)) {
            Session.getInstance().mActivityClearAnimationListener = getObjValue(objs[0], IActivityClearAnimationListener.class);
            return 0;
        }
        SinkLog.w(TAG, "setActivityClearEnterAnimation, values is Invalid");
        return -1;
    }

    /**
     * Only a String is stored.
     */
    private int setMirrorDisplayModeMenu(Object[] objs) {
        SinkLog.i(TAG, "setMirrorDisplayModeMenu, mirrorDisplayModeMenu: " + objs[0]);
        Object value = objs[0];
        if (value != null && value instanceof String) {
            DeviceStore.setMirrorDisplayModeMenu((String) value);
            return 0;
        }
        SinkLog.w(TAG, "setMirrorDisplayModeMenu, values is Invalid");
        return -1;
    }

    /**
     * Any Integer is stored as the mirror loading switch.
     */
    private int setMirrorLoadingEnable(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_55 value:" + objs[0]);
        if (objs[0] instanceof Integer) {
            Integer enable = getObjValue(objs[0], Integer.class);
            DeviceStore.setMirrorLoadingEnable(enable == null ? 1 : enable);
            return 0;
        }
        SinkLog.w(TAG, "setMirrorLoadingEnable values is Invalid");
        return -1;
    }

    /**
     * Any Integer is stored as the socket timeout.
     */
    private int setSockTimeOut(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_52 value:" + objs[0]);
        if (objs[0] instanceof Integer) {
            Integer imeOut = getObjValue(objs[0], Integer.class);
            DeviceStore.setSockTimeout(imeOut == null ? 45 : imeOut);
            return 0;
        }
        SinkLog.w(TAG, "setSockTimeOut values is Invalid");
        return -1;
    }

    /**
     * NetworkBeanHolder is refreshed both after clearing and after replacing the server config.
     */
    private int setServerConfig(Object[] objects) {
        SinkLog.i(TAG, "LEBO_OPTION_54 value:" + objects[0]);
        if (objects[0] == null) {
            mSession.mServerConfig = null;
            NetworkBeanHolder.refresh();
            return 0;
        }
        if (objects[0] instanceof IServerConfig) {
            mSession.mServerConfig = (IServerConfig) objects[0];
            NetworkBeanHolder.refresh();
            return 0;
        }
        return -1;
    }

    /**
     * A String range "start-end" is accepted when end - start is at least 29, which is at least 30
     * ports counting both ends: "8000-8029" passes and "8000-8028" fails. An int[] needs at least
     * 30 entries and is stored as a comma list with a trailing comma, such as
     * "8000,8001,...,8029,". PortManager reloads after either form is stored.
     */
    private int setServerPorts(Object[] objs) {
        if (objs == null || objs.length <= 0) {
            DeviceStore.setServerPorts(null);
            return 0;
        }
        SinkLog.i(TAG, "LEBO_OPTION_60 value:" + objs[0]);
        Object value = objs[0];
        if (value instanceof String) {
            String ports = value.toString();
            if (ports.contains("-")) {
                String[] temp = ports.split("-");
                if (temp != null && temp.length == 2) {
                    int start = Integer.parseInt(temp[0]);
                    int end = Integer.parseInt(temp[1]);
                    if (start >= 0 && end >= 0 && (end - start) >= 29) {
                        DeviceStore.setServerPorts(ports);
                        PortManager.getInstance().reload();
                        return 0;
                    }
                }
            }
        } else if (value instanceof int[]) {
            int[] intArray = (int[]) value;
            if (intArray.length >= 30) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < intArray.length; i++) {
                    builder.append(intArray[i]);
                    builder.append(",");
                }
                DeviceStore.setServerPorts(builder.toString());
                PortManager.getInstance().reload();
                return 0;
            }
        }
        SinkLog.w(TAG, "LEBO_OPTION_60 invalid call");
        return -1;
    }

    /**
     * Expects a Boolean; null is rejected.
     */
    private int setMirrorLogoHide(Object[] objs) {
        Object value = objs[0];
        SinkLog.i(TAG, "setMirrorLogoHide logoHide: " + value);
        if (value == null) {
            SinkLog.w(TAG, "setMirrorLogoHide values is Invalid");
            return -1;
        }
        DeviceStore.setMirrorLogoHide((Boolean) value);
        return 0;
    }

    /**
     * Plans 0, 1, 2, 3, 4 and 10 are persisted and applied at once to the current player view, and
     * to a PhotoImageView if one is shown. Other values return -1.
     */
    private int setRotateTVPlan(Object[] objs) {
        SinkLog.i(TAG, "setRotateTVPlan value:" + objs[0]);
        Integer plan = getObjValue(objs[0], Integer.class);
        if (plan == null) {
            return -1;
        }
        if (plan == 0 || plan == 1 || plan == 10 || plan == 2
                || plan == 3 || plan == 4) {
            Preference.getInstance().setRotatePlan(plan);
            AbsPlayerView playerView = BusinessManager.getInstance().getPlayerView();
            if (playerView != null)
                playerView.onDisplayRotated(plan);

            PhotoView photoView = BusinessManager.getInstance().getPhotoView();
            if (photoView != null && photoView instanceof PhotoImageView)
                ((PhotoImageView) photoView).changeRotatePlan(plan);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Null is accepted and changes nothing. A ScrollTextSetting has its eight fields copied into a
     * new instance, which is serialized to JSON for storage, and then BusinessManager refreshes
     * the scrolling text.
     */
    private int setScrollTextSetting(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_111 value:" + objs[0]);
        if (objs[0] == null) {
            return 0;
        }
        if (objs[0] instanceof ScrollTextSetting) {
            ScrollTextSetting scroll = new ScrollTextSetting();
            ScrollTextSetting setting = (ScrollTextSetting) objs[0];
            scroll.contentText = setting.contentText;
            scroll.rollingSpeed = setting.rollingSpeed;
            scroll.showType = setting.showType;
            scroll.showTime = setting.showTime;
            scroll.showPosition = setting.showPosition;
            scroll.textSize = setting.textSize;
            scroll.textColor = setting.textColor;
            scroll.bgColor = setting.bgColor;
            DeviceStore.setScrollTextSetting(scroll.toJson());
            BusinessManager.getInstance().refreshScrollText();
            return 0;
        }
        return -1;
    }

    /**
     * 0 or 1 is accepted and forwarded to the bridge when one exists. 0 is returned even when
     * mBridge is null.
     */
    private int setDrectionUseBroadcast(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_112 setDrectionUseBroadcast");
        try {
            SinkLog.i(TAG, "setDrectionUseBroadcast: " + objs[0]);
            Integer state = getObjValue(objs[0], Integer.class);
            if (state != null && (state == 0 || state == 1)) {
                SinkLog.i(TAG, "setDrectionUseBroadcast mBridge: " + mBridge);
                if (mBridge != null) {
                    mBridge.setDrectionUseBroadcast(state);
                }
                return 0;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return -1;
    }

    /**
     * Types 0 to 3 are stored, then VolumeKeyManager.updateVolumeType runs.
     */
    private int setVolumeType(Object[] obj) {
        SinkLog.i(TAG, "setVolumeType value: " + obj[0]);

        Integer value = getObjValue(obj[0], Integer.class);
        if (value != null
                && (value == 1
                || value == 2
                || value == 3
                || value == 0)) {
            DeviceStore.setVolumeType(value);
            VolumeKeyManager.updateVolumeType(mContext);
            return 0;
        }

        return -1;
    }

    /**
     * Accepts -1, 0 and 1.
     */
    private int setLowLatency(Object[] objs) {
        SinkLog.i(TAG, "setLowLatency " + objs[0]);
        if (objs[0] instanceof Integer) {
            Integer type = getObjValue(objs[0], Integer.class);
            if (type != null) {
                if (!(type == -1 || type == 0 || type == 1)) {
                    return -1;
                }
                DeviceStore.setLowLatency(type);
                return 0;
            }
        }
        return -1;
    }

    /**
     * A null value leaves any existing listener untouched, and 0 is returned whether or not a
     * listener was set.
     */
    private int setBleAdvertiseListener(Object[] objs) {
        if (objs.length > 0) {
            SinkLog.i(TAG, "setBleAdvertiseListener value: " + objs[0]);
            if (objs[0] != null) {
                BleAdvertiseListener listener = (BleAdvertiseListener) objs[0];
                BluetoothManager.getInstance().setBleAdvertiseListener(listener);
            }
        }
        return 0;
    }

    /**
     * Accepts 0 or 1 only.
     */
    private int showSkyworthDongle4KVideo(Object[] objs) {
        SinkLog.i(TAG, "LEBO_OPTION_42 value:" + objs[0]);
        if (objs[0] instanceof Integer) {
            Integer show = getObjValue(objs[0], Integer.class);
            if (show != null && (show == 0 || show == 1)) {
                DeviceStore.setShow4KVideo(show);
                return 0;
            }
        }
        return -1;
    }

    /**
     * 1 turns on both static AdapterConfig flags and ControlReporter; any other Integer turns them
     * off. The value is stored afterwards.
     */
    private int enableCHFeature(Object[] obj) {
        SinkLog.i(TAG, "LEBO_OPTION_44 value:" + obj[0]);
        if (obj[0] instanceof Integer) {
            int value = 0;

            Integer intValue = getObjValue(obj[0], Integer.class);
            if (intValue != null) {
                value = intValue;
            }

            if (value == 1) {
                AdapterConfig.chEnabled = true;
                AdapterConfig.chExtraEnabled = true;
                ControlReporter.enable();
            } else {
                AdapterConfig.chEnabled = false;
                AdapterConfig.chExtraEnabled = false;
                ControlReporter.disable();
            }

            DeviceStore.setCHFeature(value);
            return 0;
        }

        return -1;
    }

    /**
     * Null clears; an IAuthCodeCallback replaces the Session field.
     */
    private int setAuthCodeCallback(Object[] objs) {
        SinkLog.i(TAG, "setAuthCodeCallback value: " + objs[0]);
        if (objs[0] == null) {
            mSession.mAuthCodeCallback = null;
            return 0;
        }
        if (objs[0] instanceof IAuthCodeCallback) {
            mSession.mAuthCodeCallback = (IAuthCodeCallback) objs[0];
            return 0;
        }
        SinkLog.w(TAG, "setAuthCodeCallback invalid input");
        return -1;
    }
}
