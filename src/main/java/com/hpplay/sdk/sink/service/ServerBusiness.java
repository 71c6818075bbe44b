/*
 * Starts and stops the sink's background services. startDaemonBusiness schedules the heartbeat and
 * secondary tasks, starts the HTTP server on the stored port and saves the port it bound, clears
 * the session's source maps, installs the public-cast listener and broadcast receiver, refreshes
 * feature flags and queues MSG_UPDATE on a main-thread handler. stopDaemonBusiness undoes these
 * steps, and both end by resetting the state manager. startDeviceService starts the device service
 * and Bluetooth for a non-empty device code. The handler, receiver, listener and both tasks are
 * built with this instance at construction and live as long as it does.
 */
package com.hpplay.sdk.sink.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.api.BleAdvertisePublishState;
import com.hpplay.sdk.sink.business.AdPlayStateManager;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.cloud.AuthManager;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.cloud.CloudSettings;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.PublicCastListener;
import com.hpplay.sdk.sink.conference.ConferenceClient;
import com.hpplay.sdk.sink.pincode.PinCodeInfo;
import com.hpplay.sdk.sink.plugin.loader.PluginManager;
import com.hpplay.sdk.sink.service.device.BluetoothManager;
import com.hpplay.sdk.sink.service.device.DeviceService;
import com.hpplay.sdk.sink.service.device.ServiceInitializer;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.DelayedCastCallback;
import com.hpplay.sdk.sink.util.HisenseUtil;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;
import com.hpplay.sdk.sink.util.StorageManager;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

/**
 * 服务端被控制的相关业务
 */
public class ServerBusiness {
    private final String TAG = "ServerBusiness";

    Context context;
    Session session;
    /**
     * Both are assigned only in startDaemonBusiness and stay null before it runs.
     */
    private AuthManager cloudManager;
    private CloudConfig cloudHelper;
    private LelinkHttpServer httpServer;
    /**
     * Set by createPinCode; stays null when pin codes are disabled or creation returns null.
     */
    private PinCodeInfo pinCodeManager;

    /**
     * Field initializers below (handler, receiver, tasks) run before this body, so they already
     * exist once construction ends.
     */
    public ServerBusiness(Context context) {
        super();
        this.context = context;
        session = Session.getInstance();
    }

    /**
     * 同步最新功能配置
     */
    private void updateFeatureConfig() {
        Feature.updateConfigResetPlayerByAPI();
        Feature.updateCHFeature();
    }


    static int sInstanceCount;
    /**
     * 结束后台相关业务服务并回收资源
     */
    public void stopDaemonBusiness() {
        SinkLog.i(TAG, "stopDaemonBusiness");
        CloudReporter.getInstance().stopReport();
        AdPlayStateManager.getInstance().reset();
        // unregisterReceiver throws when the receiver was never registered, for example stop
        // before start or a failed registration; catching it lets the rest of the teardown still
        // run.
        try {
            context.unregisterReceiver(storageReceiver);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        StorageManager.getInstance().unregister(context);
        ImageLoader.getInstance(context).cancelAll();
        DeviceService.stop();
        // Advertising is stopped only when the publish check reports the supported state, and
        // browsing below only when the browse check returns 1.
        if (BleAdvertisePublishState.BLE_ADVERTISE_SUPPORTED == Feature.isPublishBlueToothEnable(context)) {
            BluetoothManager.getInstance().stopAdvertise(context);
        }
        if (true == (1 == Feature.isBrowserBlueToothEnable(context))) {
            BluetoothManager.getInstance().stopBrowse();
        }
        if (httpServer != null) {
            httpServer.stop();
            // Nulling the field makes a second stop skip the server.
            httpServer = null;
        }
        if (handler != null) {
            // Drops any queued MSG_UPDATE so it is not handled after teardown.
            handler.removeMessages(MSG_UPDATE);
        }
        StateManager.getInstance().resetState();
    }

    /**
     * No-op when pin codes are disabled; init reads session.serverPort, so that port has to be set
     * before this call.
     */
    public void createPinCode() {
        if (!CastUtils.isPinCodeEnabled()) {
            SinkLog.i(TAG, "createPinCode ignore");
            return;
        }
        pinCodeManager = PinCodeInfo.create();
        if (pinCodeManager != null) {
            pinCodeManager.init(context, session.serverPort);
        }
    }

    /**
     * 启动后台相关业务服务
     * 启动Http Server服务
     * 启动定时任务
     * 注册相关广播
     */
    public void startDaemonBusiness() {
        SinkLog.i(TAG, "startDaemonBusiness");
        // Start time is stored as the epoch-millisecond value turned into a string.
        CloudSettings.getInstance().startTime = System.currentTimeMillis() + "";
        cloudManager = AuthManager.getInstance();
        cloudHelper = CloudConfig.getInstance();
        //挂接定时任务
        SessionTaskScheduler.getInstance().schedule(SessionTaskScheduler.TASK_HEARTBEAT, 10000L, heartbeatTask);
        SessionTaskScheduler.getInstance().schedule(SessionTaskScheduler.TASK_SECONDARY, 10000L, secondaryTask);
        //启动HTTP Server
        int tryPort = DeviceStore.getRemotePort();
        try {
            httpServer = new LelinkHttpServer(context, tryPort);
            if (1 == Feature.getConferenceType()) {
                httpServer.setAllowedPorts(ConferenceClient.getPorts());
            }
            httpServer.start();
            // The port actually bound is read back from the socket and saved, so the stored value
            // follows whatever port the server ended up on.
            DeviceStore.savePort(httpServer.getMyServerSocket().getLocalPort());
            SinkLog.w(TAG, "startDaemonBusiness start LelinkHTTPD sucess " + httpServer.getMyServerSocket().getLocalPort());
        } catch (Exception e) {
            httpServer = null;
            SinkLog.w(TAG, "startDaemonBusiness start LelinkHTTPD failed " + e);
        }

        //清空来源信息并设置公有云投屏监听
        session.sourceMap.clear();
        session.mSourceDeviceInfoMap.clear();
        session.mAppleDeviceInfoMap.clear();
        PublicCastClient.getInstance().setListener(publicCastListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralsadex.storage.source");
        filter.addAction("com.hpplay.happyplay.aw.storage.source");
        filter.addAction("com.avit.broadcast.screen.switch.replay");
        filter.addAction("com.changhong.airplay.mirroring");
        if (Feature.isHisense()) {
            filter.addAction("android.multiscreen.volumereply");
        }
        // Error is caught as well as Exception, so a failed registration is logged and startup
        // goes on.
        try {
            context.registerReceiver(storageReceiver, filter);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }catch (Error e){
            SinkLog.w(TAG, e);
        }
        updateFeatureConfig();
        if (Feature.isHisense()) {
            HisenseUtil.registerHisense(context);
        }
        if (handler != null) {
            // Removing before sending leaves exactly one MSG_UPDATE queued even if start runs
            // twice.
            handler.removeMessages(MSG_UPDATE);
            handler.sendEmptyMessage(MSG_UPDATE);
        }
        ServiceInitializer.init();
        PluginManager.init();

        StateManager.getInstance().resetState();
    }

    void startDeviceService(String deviceCode) {
        // Any pending MSG_UPDATE is cancelled first, even when the code turns out empty and
        // nothing starts.
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE);
        }
        if (TextUtils.isEmpty(deviceCode)) {
            SinkLog.w(TAG, "startDeviceService ignore,invalid deviceCode");
            return;
        }
        DeviceService.start(deviceCode);
        BluetoothManager.getInstance().startAdvertise(context, deviceCode);
        if (true == (1 == Feature.isBrowserBlueToothEnable(context))) {
            BluetoothManager.getInstance().startBrowse(context);
        }
    }
    final int intervalMs = 1000;
    final int retryCount = 10;
    String deviceCode = null;
    /**
     * Bound to the main looper, so messages are handled on the main thread whatever thread sent
     * them.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new HandlerCallback(this));

    /**
     * Each helper holds this instance and is the object registered with the cast client, the
     * context and the scheduler.
     */
    private PublicCastListener publicCastListener = new PublicCastCallback(this);
    private BroadcastReceiver storageReceiver = new StorageReceiver(this);
    private DelayedCastCallback heartbeatTask = new HeartbeatTask(this);
    private DelayedCastCallback secondaryTask = new SecondaryTask(this);
    /**
     * Null until setDispatcher is called.
     */
    Dispatcher dispatcher;

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The only message id this class sends or removes on its handler.
     */
    static final int MSG_UPDATE = 1;
}
