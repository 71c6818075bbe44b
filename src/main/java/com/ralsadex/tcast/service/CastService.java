/*
 * Runs the casting foreground service. On creation it starts the socket server and command
 * dispatcher, initialises the protocol client, then brings up the worker thread, controllers,
 * cloud-function polling, network watching and broadcast receivers, and it releases them again on
 * destruction. Protocol start and stop are driven by four sources: the protocol server's state
 * callbacks, ProtocolBean events on RxBus, connectivity changes and start intents. All four go
 * through the synchronized startProtocol and stopProtocol pair, which share the fields
 * protocolServiceStarted, protocolStarted, currentProtocol and serverAddresses. A protocol
 * requested before the server reports state 2 is only stored in currentProtocol, and it is started
 * when that state arrives.
 */
package com.ralsadex.tcast.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.allcast.sdk.api.IServerObserver;
import com.ralsadex.allcast.sdk.api.LocalNetworkInfo;
import com.ralsadex.allcast.sdk.api.PlaybackSessionInfo;
import com.ralsadex.allcast.sdk.api.ProtocolSessionInfo;
import com.ralsadex.allcast.sdk.api.ServerInfo;
import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.ff.component.utils.common.ThreadUtils;
import com.ralsadex.component.hpplaycast.HpplayCastApi;
import com.ralsadex.component.huaweicast.HuaweiCastApi;
import com.ralsadex.component.middleware.base.BaseForegroundService;
import com.ralsadex.component.middleware.manager.FunctionsApplier;
import com.ralsadex.component.middleware.network.NetworkObserver;
import com.ralsadex.component.middleware.network.NetworkObserverFactory;
import com.ralsadex.component.middleware.util.CastReporter;
import com.ralsadex.component.middleware.util.DeviceHelper;
import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.component.middleware.util.RotationSupport;
import com.ralsadex.ff.component.utils.common.NetworkUtils;
import com.ralsadex.tcast.app.data.resp.CloudFunctionResp;
import com.ralsadex.tcast.biz.manager.CloudFunctionsManager;
import com.ralsadex.tcast.biz.manager.ConnectionManager;
import com.ralsadex.tcast.biz.manager.DeviceManager;
import com.ralsadex.tcast.biz.manager.PreloadCacheWatcher;
import com.ralsadex.tcast.biz.manager.WorkerThread;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.tcast.biz.videotrans.bean.VodPlayingState;
import com.ralsadex.tcast.core.common.EventCenter;
import com.ralsadex.tcast.core.common.FilePaths;
import com.ralsadex.tcast.common.config.AppConfig;
import com.ralsadex.tcast.core.thirdparty.protocol.ThirdPartyProtocolManager;
import com.ralsadex.tcast.database.CloudFunctionRepository;
import com.ralsadex.tcast.database.NscreenDatabase;
import com.ralsadex.tcast.remote.server.CastBinderProvider;
import com.ralsadex.tcast.remote.server.CastCommandDispatcher;
import com.ralsadex.tcast.remote.server.CastSessionManager;
import com.ralsadex.tcast.remote.server.CastTaskScheduler;
import com.ralsadex.tcast.remote.server.SocketServerManager;
import com.ralsadex.tcast.utils.EventKeys;
import com.ralsadex.tcast.utils.EventTracker;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tcast.utils.RxBus;
import com.ralsadex.tcast.utils.ServiceLauncher;
import com.ralsadex.tcast.wrapper.bean.ProtocolBean;
import com.ralsadex.tcast.wrapper.data.BluetoothInfoManager;
import com.ralsadex.tcast.wrapper.data.MiddleControlManager;
import com.ralsadex.tcast_tv_wrapper.data.BaseCmd;
import com.ralsadex.tcast_tv_wrapper.data.CmdFactory;

import app.component.manager.ComponentManager;
import media.cast.player.device.MediaDeviceManager;
import media.cast.player.scene.state.MultiSinkState;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CastService extends BaseForegroundService {

    /**
     * Set true only when the server observer reports state 2, and cleared on state 0 and in
     * onDestroy. While false, startProtocol records the requested protocol and issues no start.
     */
    private volatile boolean protocolServiceStarted = false;
    /**
     * True from the moment startProtocol hands options and addresses to ProtocolClient.start until
     * stopProtocol, a server state 0 or onDestroy clears it.
     */
    private volatile boolean protocolStarted = false; // protocol started flag
    /**
     * Protocol value last passed to startProtocol or updateProtocols; -1 means none. It survives a
     * deferred start, so the state-2 callback can start the protocol that was asked for earlier.
     */
    private int currentProtocol = -1;

    private Disposable eventDisposable;
    private Disposable protocolChangeDisposable;
    /**
     * Addresses the running protocol was started with. The connectivity handler compares their
     * first entry with the current one to skip needless restarts.
     */
    private String[] serverAddresses;
    private WorkerThread workerThread;
    private NetworkObserver networkMonitor;
    private CloudFunctionsManager cloudFunctionsManager;
    private PreloadCacheWatcher preloadCacheWatcher;
    private VodWindowStateReceiver vodStateReceiver = null;

    /**
     * Called once from onCreate after initProtocolClient. Besides the steps below, it subscribes
     * onProtocolBeanChanged to ProtocolBean events on RxBus, and that subscription is disposed in
     * onDestroy.
     */
    private void initServices() {

        EventCenter.getInstance().init();

        // Work thread
        workerThread = new WorkerThread(this);
        // The worker thread is initialised before start, and onDestroy ends it with quit.
        workerThread.init();
        workerThread.start();

        // Stopped again in onDestroy.
        CastTaskScheduler.getInstance().start();

        MiddleControlManager.getInstance().startUibc();
        MiddleControlManager.getInstance().startMiracast();
        MiddleControlManager.getInstance().startRemoteControl();

        // 华为协议
        if (DeviceInfo2.supportsHuaweiCast() && NewPcmState.isHuaweiCastEnabled()) {
            // This start-time init runs only when both the device check and the stored enable flag
            // pass; onSuccess below repeats the decision once cloud functions have arrived.
            ComponentManager.get(HuaweiCastApi.class).init(this);
        }

        // protocolBean change Observable.
        protocolChangeDisposable = RxBus.getInstance().subscribe(ProtocolBean.class,
                this::onProtocolBeanChanged,
                this::onProtocolChangeError);

        // 网络变化通知
        if (networkMonitor == null) {
            // Created only once. Connectivity changes arrive in onNetworkConnectivityChange, and
            // onDestroy shuts the observer down.
            networkMonitor = NetworkObserverFactory.create(this, true, this::onNetworkConnectivityChange);
        }

        // Callback results drive ad settings, function application, the third-party protocol and
        // the final service relaunch. The manager is released and nulled after onSuccess, so later
        // connectivity changes no longer issue requests.
        cloudFunctionsManager = new CloudFunctionsManager(this, 300_000, 3, new CloudFunctionsManager.Callback() {
            @Override
            public void onTimeout() {
                LogUtil.d(TAG, "CloudFunctionsManager: onTimeout");
            }

            @Override
            public void onFailed() {
                LogUtil.d(TAG, "CloudFunctionsManager: onFailed");
            }

            @Override
            public void onFunctionsReceived(List<CloudFunctionResp.Function> functions) {
                // Only the two ad-switch function ids are read; each copies its daily count and
                // frequency into NewPcmState under separate front and behind keys, and any other
                // id is ignored.
                for (CloudFunctionResp.Function f : functions) {
                    if (TextUtils.equals(f.getFunctionId(), "tv_ads_switch_before")) {
                        NewPcmState.getInstance().put("adFrontDailyCount", f.getAdDailyCount());
                        NewPcmState.getInstance().put("adFrontFreq", f.getAdFreq());

                    } else if (TextUtils.equals(f.getFunctionId(), "tv_ads_switch_after")) {
                        NewPcmState.getInstance().put("adBehindDailyCount", f.getAdDailyCount());
                        NewPcmState.getInstance().put("adBehindFreq", f.getAdFreq());
                    }
                }
            }

            @Override
            public void onFunctionsChanged() {
                // Reapplies everything that depends on the cloud switches, so multi-sink, stored
                // function rows and the third-party protocol follow the new values.
                LogUtil.d(TAG, "CloudFunctionsManager: onFunctionsChanged");

                DeviceManager.getInstance().refresh();

                // When multi-sink is switched off, the stored "multiSink" row is deleted on the IO
                // executor so the database work stays off the calling thread.
                if (!NewPcmState.isMultiSinkEnabled()) {
                    LogUtil.d(TAG, "Remove MultiSink config");
                    ThreadUtils.getIoExecutor().submit(() -> new CloudFunctionRepository(
                            NscreenDatabase.getInstance(CastService.this).getCloudFunctionDao())
                            .delete("multiSink"));
                }

                FunctionsApplier.apply(CastService.this);

                // The multi-sink setting is pushed to the media device manager only while a
                // protocol runs; otherwise startProtocol applies it on the next start.
                if (protocolStarted) {
                    MediaDeviceManager.getInstance().setMultiSinkEnabled(NewPcmState.isMultiSinkEnabled());
                }

                // The third-party protocol is started or stopped here on every change, so it
                // follows the current switch in both directions.
                if (NewPcmState.isThirdPartyProtocolEnabled()) {
                    LogUtil.d(TAG, "onFunctionsChanged 启用三方特征接收协议...");
                    ThirdPartyProtocolManager.getInstance().start();
                } else {
                    LogUtil.d(TAG, "onFunctionsChanged 停止三方特征接收协议...");
                    ThirdPartyProtocolManager.getInstance().stop();
                }
            }

            @Override
            public void onSuccess() {
                // Runs once per manager lifetime, because the manager is released and nulled at
                // the end of this callback.
                LogUtil.d(TAG, "CloudFunctionsManager: onSuccess");

                // On supporting devices the component is initialised when the flag is on, and
                // destroyed with its service stopped when the flag is off.
                if (DeviceInfo2.supportsHuaweiCast()) {
                    if (NewPcmState.isHuaweiCastEnabled()) {
                        ComponentManager.get(HuaweiCastApi.class).init(CastService.this);
                    } else {
                        ComponentManager.get(HuaweiCastApi.class).destroy(CastService.this);
                        ComponentManager.get(HuaweiCastApi.class).stopHuaCastService(CastService.this);
                    }
                }

                // Relaunches the service with the all-protocol switch as it stands after the cloud
                // values were applied.
                ServiceLauncher.launch(CastService.this, NewPcmState.isAllProtocolEnabled(), true);

                if (cloudFunctionsManager != null) {
                    cloudFunctionsManager.release();
                    cloudFunctionsManager = null;
                }
            }
        });

        // With no connection the first request is skipped; it is made from
        // onNetworkConnectivityChange once the network comes up, while the manager still exists.
        if (NetworkUtils.isConnected()) {
            cloudFunctionsManager.request();
        }

        // The delays order these two calls: the connection refresh runs about 2 s after init and
        // the function-code report about 4 s after init.
        ThreadUtils.getMainHandler().postDelayed(() -> {
            ConnectionManager.getInstance().refresh(null);
        }, 2000);

        ThreadUtils.getMainHandler().postDelayed(() -> {
            ConnectionManager.getInstance().report(AppConfig.getFunctionCode());
        }, 4000);

        // The watcher is created once, and only on devices that support the preload cache;
        // onDestroy stops it.
        if (DeviceHelper.supportsPreloadCache() && preloadCacheWatcher == null) {
            // The watched XML file lives in the app's private files directory.
            File f = new File(getFilesDir(), "com.ralsadex.MultiScreenInteraction_TV.preloadCache_info.xml");
            // On Android Q and later the watcher is given the File; on older releases it gets the
            // absolute path string.
            if (DeviceInfo2.isAtLeastQ()) {
                preloadCacheWatcher = new PreloadCacheWatcher(f);
            } else {
                preloadCacheWatcher = new PreloadCacheWatcher(f.getAbsolutePath());
            }
            preloadCacheWatcher.startWatching();
        }

        // Start-time counterpart of the switch handling in onFunctionsChanged.
        if (NewPcmState.isThirdPartyProtocolEnabled()) {
            LogUtil.d(TAG, "启用三方特征接收协议...");
            ThirdPartyProtocolManager.getInstance().start();
        }

        // Registry video state receiver
        if (vodStateReceiver == null) {
            // Registered only once, for the single play-state action, and unregistered in
            // onDestroy.
            vodStateReceiver = new VodWindowStateReceiver();
            registerReceiver(vodStateReceiver, new IntentFilter("com.ralsadex.vod.playstatenotify"));
        }
    }

    /**
     * Static, so it holds no reference to the service; each matching broadcast is posted on RxBus
     * and stored in NewPcmState.
     */
    private static class VodWindowStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the play-state action are ignored.
            if (intent != null) {
                final String action = intent.getAction();
                if (TextUtils.equals(action, "com.ralsadex.vod.playstatenotify")) {
                    final String playact = intent.getStringExtra("playact");
                    final String screenstate = intent.getStringExtra("screenstate");
                    LogUtil.d("VodWindowStateReceiver", String.format(Locale.getDefault(),
                            "onReceive: playact=%s, screenstate=%s",
                            playact, screenstate));
                    // Missing extras come through as null and are posted and stored as null.
                    RxBus.getInstance().post(new VodPlayingState(playact, screenstate));
                    NewPcmState.setVodPlayAct(playact);
                    NewPcmState.setVodScreenState(screenstate);
                }
            }
        }
    }

    /**
     * Handles ProtocolBean events from RxBus; actions outside 1 to 5 are ignored.
     */
    private void onProtocolBeanChanged(ProtocolBean protocolBean) throws Exception {

        LogUtil.d(TAG, "protocolBean change: " + protocolBean.toString()
                + ", bIsProtocolStart: "
                + protocolStarted);
        switch (protocolBean.action) {
            // Stops, then restarts only when a positive protocol is given, so a value of 0 or
            // below just stops the protocol.
            case 1: {
                stopProtocol();
                if (protocolBean.protocol > 0) {
                    startProtocol(protocolBean.protocol, NetWorkManager.getLocalAddresses());
                }
            }
            break;
            // Stop only.
            case 2: {
                stopProtocol();
            }
            break;
            // Restarts with the protocol that startProtocol(String[]) selects for this device.
            case 3: {
                stopProtocol();
                startProtocol(NetWorkManager.getLocalAddresses());
            }
            break;
            // Writes the current function code into the live client options; nothing happens when
            // no protocol runs or the client has no options.
            case 4: {
                // functionCode change
                if (protocolStarted) {
                    ConfigOptions options = ProtocolClient.getInstance().getOptions();
                    if (options != null) {
                        options.tCastOptions.put(
                                "tcast_functionCode",
                                AppConfig.getFunctionCode());
                        ProtocolClient.getInstance().setOptions(options);
                    }
                }
            }
            break;
            // Only a protocol different from currentProtocol is acted on. Example: currentProtocol
            // 9 and bean protocol 9 leaves everything as it is; bean protocol -1 stops; any other
            // value updates the running client, or starts it when nothing runs.
            case 5: {
                LogUtil.d(TAG, "updateProtocol currentProtocol: "
                        + currentProtocol
                        + ", updateProtocol: "
                        + protocolBean.protocol);

                if (currentProtocol != protocolBean.protocol) {
                    if (protocolBean.protocol == -1) {
                        // stop this protocol
                        stopProtocol();
                        return;
                    }

                    if (protocolStarted) {
                        currentProtocol = protocolBean.protocol;
                        ProtocolClient.getInstance().updateProtocols(protocolBean.protocol);
                    } else {
                        LogUtil.w(TAG, "updateProtocol protocol isn't started, starting");
                        // startProtocol still defers this when the server is not up, remembering
                        // the value in currentProtocol.
                        startProtocol(protocolBean.protocol, NetWorkManager.getLocalAddresses());
                    }
                }
            }
            break;
        }
    }

    // device protocolBean change
    private void onProtocolChangeError(Throwable throwable) throws Exception {
        // Errors on the ProtocolBean stream are only logged.
        LogUtil.e(TAG, throwable.toString());
    }

    // network-connectivity change
    private void onNetworkConnectivityChange(boolean online) {
        // Online triggers a protocol restart and a cloud-function request; offline stops the
        // protocol and releases the media devices.
        LogUtil.d(TAG, "mNetworkObserver: onConnectivityChange, isOnline=" + online);

        if (online) {
            // When the address list is empty or null, startProtocol(int, String[]) fetches it
            // again.
            String[] addresses = NetWorkManager.getLocalAddresses();
            // Skips the restart when the protocol is running and the first local address matches
            // the first one it was started with; any missing or empty list forces a restart.
            if (protocolStarted && addresses != null
                    && serverAddresses != null
                    && addresses.length > 0
                    && serverAddresses.length > 0
                    && addresses[0].equals(serverAddresses[0])) {
                LogUtil.d(TAG, "mNetworkObserver: onConnectivityChange, net is the same");
                return;
            }

            // Stop comes first, so startProtocol's same-protocol shortcut cannot keep the old
            // addresses.
            stopProtocol();
            startProtocol(addresses);

            // The socket server is closed here, and this method does not reopen it.
            SocketServerManager.getInstance().close();
            if (cloudFunctionsManager != null) {
                cloudFunctionsManager.request();
            }

            // 启用三方特征接收协议
            if (NewPcmState.isThirdPartyProtocolEnabled()) {
                ThirdPartyProtocolManager.getInstance().start();
            }

            if (cloudFunctionsManager != null) {
                cloudFunctionsManager.request();
            }

        } else {
            // Going offline also sets currentProtocol to -1, so a later state-2 callback uses the
            // device default selection.
            stopProtocol();
            MediaDeviceManager.getInstance().release();

            if (NewPcmState.isThirdPartyProtocolEnabled()) {
                ThirdPartyProtocolManager.getInstance().stop();
            }
        }
    }

    /**
     * Synchronized with the start and stop methods. It is called from onCreate and again, 1 s
     * after a server state 0, from the observer below.
     */
    private synchronized void initProtocolClient() {
        MediaDeviceManager.getInstance().init(getApplicationContext());
        // The observer is registered before init, so it is in place before the client is
        // initialised.
        ProtocolClient.getInstance().registerServerObserver(serverObserver);
        ProtocolClient.getInstance().init(getApplicationContext());
    }

    /**
     * Binder callbacks from the protocol server. They can run on threads other than the main one,
     * which is why start and stop are synchronized and the flags are volatile.
     */
    private final IServerObserver.Stub serverObserver = new IServerObserver.Stub() {

        // URI of the current video session, kept from its start event until its stop event for
        // DeviceSupportChecker.
        private String lastPlaybackUri = null;

        @Override
        public void onServerState(int state, String errorMsg) {
            // Only states 2 and 0 are acted on; other states are only logged.
            LogUtil.d(TAG, "ServerObserver onServerState, status: "
                    + state
                    + ", reason: "
                    + errorMsg
                    + ", isProtocolStart: "
                    + protocolStarted);

            // Once the server is up, either the protocol remembered by a deferred startProtocol is
            // started or, if none was remembered, the device default.
            if (state == 2) {
                protocolServiceStarted = true;

                // start every service of each protocol
                String[] addresses = NetWorkManager.getLocalAddresses();
                if (currentProtocol != -1) {
                    startProtocol(currentProtocol, addresses);
                    return;
                }
                startProtocol(addresses);

            } else if (state == 0) {
                // The server went down: all protocol state is reset, the observer is unregistered,
                // and initProtocolClient is posted 1 s later to register it again and re-init the
                // client.
                protocolServiceStarted = false;
                protocolStarted = false;
                currentProtocol = -1;
                serverAddresses = null;

                // callback unregister
                ProtocolClient.getInstance().unregisterServerObserver(serverObserver);

                // delay restart & register
                ThreadUtils.getMainHandler().postDelayed(() -> initProtocolClient(), 1000);
            }
        }

        @Override
        public void onServerSetup(ServerInfo si) {
            LogUtil.d(TAG, "ServerObserver: onServerSetup");
            EventTracker.trackEvent("server_setup");
        }

        @Override
        public void onServerTerminated(boolean isManually) {
            LogUtil.d(TAG, "ServerObserver: onServerTerminated");
            EventTracker.trackEvent("server_terminated",
                    new Pair<>("normal", String.valueOf(isManually)));
        }

        @Override
        public void onNetworkAvailable(LocalNetworkInfo ni) {
            LogUtil.d(TAG, "ServerObserver: onNetworkAvailable: " + ni);
            EventTracker.trackEvent("network_available",
                    new Pair<>("interface_name", ni.interfaceName));
        }

        @Override
        public void onNetworkLost(LocalNetworkInfo ni) {
            LogUtil.d(TAG, "ServerObserver: onNetworkLost");
            EventTracker.trackEvent("network_lost",
                    new Pair<>("interface_name", ni.interfaceName));
        }

        @Override
        public boolean onPresentationRequestedAsync(int castType, int businessId,
                                                    int playerSource, int requestType, String uri) {
            LogUtil.d(TAG, "ServerObserver: onPresentationRequestedAsync: "
                    + "castType=" + castType
                    + ", businessId=" + businessId
                    + ", playerSource=" + playerSource);
            // Only player source 1 is served, the one startProtocol lists in
            // supportPlayerSourceList; other sources get false.
            if (playerSource == 1) {
                return MediaDeviceManager.getInstance().requestPresentation(castType, businessId, requestType, uri);
            }

            return false;
        }

        @Override
        public void onCommandSession(CommandSessionInfo c) {
            // Only TCAST-protocol sessions are handled; other protocols are logged and dropped.
            LogUtil.d(TAG, "onCommandSession="
                    + c.businessId
                    + ", cmd="
                    + c.cmd);

            if (c.protocol == CommandSessionInfo.PROTOCOL_TCAST) {
                // Connect and disconnect events update CastSessionManager with the business id and
                // peer IP.
                if (c.type == CommandSessionInfo.TYPE_TCAST_CONNECT) {
                    CastSessionManager.getInstance().onConnected(c.businessId, c.ip);
                } else if (c.type == CommandSessionInfo.TYPE_TCAST_DISCONNECT) {
                    CastSessionManager.getInstance().onDisconnected(c.businessId, c.ip);
                } else if (c.type == CommandSessionInfo.TYPE_TCAST_CMD) {
                    // check tcast command and dispatch
                    BaseCmd bc = CmdFactory.createCmd(c.cmd);
                    // The raw command text is turned into a BaseCmd by CmdFactory and dispatched
                    // by business id.
                    CastCommandDispatcher.getInstance().dispatch(c.businessId, bc);
                } else if (c.type == CommandSessionInfo.TYPE_TCAST_EXCEPTION) {
                    // Exceptions are reported only for a session still known to
                    // CastSessionManager.
                    CastSessionManager.SessionItem cs = CastSessionManager.getInstance().getSession(c.businessId);
                    if (cs != null) {
                        String errorCode = "";
                        // Exception types 1 and 2 map to "001" and "002", types 3 through 7 share
                        // "003", and any other type is reported with an empty code.
                        switch (c.exceptionType) {
                            case 1:
                                errorCode = "001";
                                break;
                            case 2:
                                errorCode = "002";
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                errorCode = "003";
                                break;
                            default:
                                break;
                        }
                        CastReporter.reportException(cs.sourceName, cs.sourceId, AppConfig.getDeviceId(), errorCode,
                                c.exceptionMsg);
                    }
                }
            }
        }

        @Override
        public void onProtocolSession(ProtocolSessionInfo psi) {
            // Notification types that have no key in PROTOCOL_SESSION_EVENTS are not tracked.
            LogUtil.d(TAG, "ServerObserver: onProtocolSession: " + psi);
            final String notifyKey =
                    EventKeys.PROTOCOL_SESSION_EVENTS.get(psi.notificationType);
            if (notifyKey != null) {
                EventTracker.trackSession(notifyKey, EventTracker.protocolParams(psi));
            }
        }

        @Override
        public void onPlaybackSession(PlaybackSessionInfo psi) {
            LogUtil.d(TAG, "ServerObserver: onPlaybackSession: "
                    + "type="
                    + psi.sessionType);

            // As with protocol sessions, playback notifications are tracked only when EventKeys
            // maps their type.
            final String notifyKey =
                    EventKeys.PLAYBACK_SESSION_EVENTS.get(psi.notificationType);
            if (notifyKey != null) {
                EventTracker.trackSession(notifyKey, EventTracker.playbackParams(psi));
            }

            // 202: session stopped, 201: session started
            if (psi.notificationType == 202) {
                // Only session types 102, 103 and 105 notify the checker on stop. Type 103 never
                // sets the URI, so its stop passes whatever is left, which is null after an
                // earlier stop.
                if (psi.sessionType == 102
                        || psi.sessionType == 103
                        || psi.sessionType == 105) {
                    DeviceSupportChecker.onVideoSessionStopped(CastService.this, lastPlaybackUri);
                    lastPlaybackUri = null;
                }
            } else if (psi.notificationType == 201) {
                // A start notification is reported for every session type.
                DeviceSupportChecker.onSessionStarted();

                String playbackType = null;
                // Session type is mapped to a report label: 101 and 104 Audio, 102 and 105 Video,
                // 103 Mirror, 106 Image; any other type sends no start report.
                switch (psi.sessionType) {
                    case 101:
                    case 104:
                        playbackType = "Audio";
                        break;
                    case 102:
                    case 105:
                        playbackType = "Video";
                        break;
                    case 103:
                        playbackType = "Mirror";
                        break;
                    case 106:
                        playbackType = "Image";
                        break;
                }
                if (playbackType != null) {
                    CastReporter.reportCastStart("allcast", playbackType);
                }

                // Only types 102 and 105 record a URI, each taken from a different field of the
                // session info.
                if (psi.sessionType == 102) {
                    lastPlaybackUri = psi.airplayVideoURI;
                } else if (psi.sessionType == 105) {
                    lastPlaybackUri = psi.dmrURI;
                }
            }
        }
    };

    /**
     * Builds the client options and starts the server on the given addresses. Synchronized with
     * stopProtocol and initProtocolClient so concurrent triggers cannot interleave.
     */
    private synchronized void startProtocol(int protocol, String[] addresses) {

        LogUtil.d(TAG, String.format(
                Locale.getDefault(),
                "startProtocol: protocolServiceStart=%s, protocolStart=%s, protocol=%d, mCurrentProtocol=%s",
                protocolServiceStarted, protocolStarted, protocol, currentProtocol));

        // Server not up yet: the protocol is only remembered, and the state-2 callback starts it
        // later.
        if (!protocolServiceStarted) {
            currentProtocol = protocol;
            protocolStarted = false;
            return;
        }

        // start all services
        if (protocolStarted && protocol == currentProtocol && currentProtocol != -1) {
            // The same protocol already running is left untouched. A different protocol falls
            // through and calls start again with fresh options, without stopping first.
            return;
        }

        // The flags are set before the client calls, so a concurrent connectivity check already
        // sees the new protocol as running.
        protocolStarted = true;
        currentProtocol = protocol;

        // The device manager is reset for the new start: registration is cleared, multi-sink
        // follows the current switch and player option 1 is set.
        MediaDeviceManager.getInstance().setDeviceRegistered(false);
        MediaDeviceManager.getInstance().setMultiSinkEnabled(NewPcmState.isMultiSinkEnabled());
        MediaDeviceManager.getInstance().setPlayerOption(1);

        // Every option value is stored as a string, converted from numbers and booleans with
        // String.valueOf.
        HashMap<String, String> airPlayOptions = new HashMap<>(4);
        airPlayOptions.put("airplay_resolution", String.valueOf(1080));
        airPlayOptions.put("airplay_max_fps", String.valueOf(30));
        airPlayOptions.put("airplay_show_play_info", String.valueOf(true));
        airPlayOptions.put("airplay_audio_video_delay_count", String.valueOf(20));
        airPlayOptions.put("airplay_audio_video_continue_delay_count",
                String.valueOf(5));
        airPlayOptions.put("airplay_service_close_timeout", String.valueOf(500));

        HashMap<String, String> DLNAOptions = new HashMap<>(4);
        DLNAOptions.put("dlna_ssdp_alive_time", String.valueOf(66));
        DLNAOptions.put("dlna_ssdp_interval_time", String.valueOf(3));

        // The true variant of the device name becomes the server name, and the false variant is
        // advertised as tcast_deviceName.
        String interfaceName = DeviceSupportChecker.getDeviceName(this, true);
        String deviceName = DeviceSupportChecker.getDeviceName(this, false);

        HashMap<String, String> tCastOptions = new HashMap<>(4);
        tCastOptions.put("tcast_deviceName", deviceName);
        tCastOptions.put("tcast_functionCode", AppConfig.getFunctionCode());
        // The flag is the inverse of the encryption setting, so encryption on sends "false".
        tCastOptions.put("tcast_enforce_not_encrypt", String.valueOf(!AppConfig.isEncryptEnabled()));

        // Only player source 1 is declared; onPresentationRequestedAsync serves only this source.
        List<Integer> supportPlayerSourceList = new ArrayList<>();
        supportPlayerSourceList.add(1);

        ConfigOptions options = new ConfigOptions.Builder()
                .name(interfaceName)
                .logEnable(true)
                .supportPlayerSourceList(supportPlayerSourceList)
                .requestPresentationTimeout(6000)
                .airPlayOptions(airPlayOptions)
                .DLNAOptions(DLNAOptions)
                .tCastOptions(tCastOptions)
                .requestPresentationTimeout(0)
                .build();

        ProtocolClient.getInstance().setOptions(options);
        LogUtil.d(TAG, "start: option=" + options);
        serverAddresses = addresses;
        // A null address list falls back to the current local addresses, so serverAddresses can
        // still be null only when that lookup itself returns null.
        if (serverAddresses == null) {
            serverAddresses = NetWorkManager.getLocalAddresses();
        }
        // currentProtocol has just been set to the requested protocol, so the server starts with
        // exactly the value that was passed in.
        ProtocolClient.getInstance().start(serverAddresses, 1, currentProtocol);
    }

    /**
     * Picks the protocol value for this device and delegates to startProtocol(int, String[]). On
     * supported devices the all-protocol switch decides whether the HpplayCastApi service is
     * stopped or started alongside.
     */
    private void startProtocol(String[] addresses) {
        LogUtil.d(TAG, "startProtocol isProtocolStart: " + protocolStarted);
        // Devices without rotation support always get protocol 9, and the HpplayCastApi service is
        // not touched.
        if (RotationSupport.isSupported(this)) {
            if (NewPcmState.isAllProtocolEnabled()) {
                // all protocol
                LogUtil.d(TAG, "startProtocol: DLNA, AIRPLAY, TCAST");
                // With all protocols enabled, the HpplayCastApi service is stopped before protocol
                // 11 starts.
                ComponentManager.get(HpplayCastApi.class).stopHpplayService(this);
                startProtocol(11, addresses);
            } else {
                // Otherwise protocol 8 starts first, and the HpplayCastApi service is launched
                // after it.
                LogUtil.d(TAG, "startProtocol: TCAST, HPPLAY");
                startProtocol(8, addresses);
                ComponentManager.get(HpplayCastApi.class).startHpplayService(this, true);
            }
        } else {
            LogUtil.d(TAG, "startProtocol: TCAST, DLNA");
            startProtocol(9, addresses);
        }
    }

    /**
     * Safe to call at any time; the client is asked to stop only when a start was issued, and all
     * protocol state is reset in every case.
     */
    private synchronized void stopProtocol() {
        LogUtil.d(TAG, String.format(Locale.getDefault(),
                "stopProtocol: protocolStart=%s, mCurrentProtocol=%s",
                protocolStarted, currentProtocol));
        if (protocolStarted) {
            ProtocolClient.getInstance().stop();
        }
        // Resetting currentProtocol to -1 means a later state-2 callback falls back to the device
        // default selection.
        protocolStarted = false;
        currentProtocol = -1;
        serverAddresses = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the shared binder from CastBinderProvider.
        LogUtil.d(TAG, "Lifecycle: onBind");
        return CastBinderProvider.getInstance().getBinder();
    }

    @Override
    public void onCreate() {
        // The socket server and command dispatcher come up before the protocol client, and
        // initServices runs last, after the client has been initialised.
        super.onCreate();

        SocketServerManager.getInstance().start(this);

        CastCommandDispatcher.getInstance().register();

        // File paths setup
        FilePaths.register(FileUtils.getStoragePath());
        FilePaths.register(FileUtils.cachePath);

        // The client and its observer must exist before initServices subscribes to ProtocolBean
        // events, because those events start and stop protocols.
        initProtocolClient();
        initServices();
    }

    @Override
    public void onDestroy() {

        // The dispatcher registered in onCreate is unregistered first, so commands stop being
        // dispatched during teardown.
        CastCommandDispatcher.getInstance().unregister();

        // Clean
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }

        if (protocolChangeDisposable != null) {
            protocolChangeDisposable.dispose();
            protocolChangeDisposable = null;
        }

        // quit ends the worker thread started in initServices, and the field is nulled.
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        if (networkMonitor != null) {
            networkMonitor.shutdown();
            networkMonitor = null;
        }
        if (cloudFunctionsManager != null) {
            cloudFunctionsManager.release();
            cloudFunctionsManager = null;
        }

        // The scheduler started in initServices is stopped here.
        CastTaskScheduler.getInstance().stop();

        // Release Protocol Service
        ProtocolClient.getInstance().unregisterServerObserver(serverObserver);
        // The observer is already unregistered at this point, so a state-0 callback caused by this
        // stop cannot post initProtocolClient onto a destroyed service.
        ProtocolClient.getInstance().stop();
        ProtocolClient.getInstance().deInit();

        MediaDeviceManager.getInstance().release();

        // Flags are cleared directly instead of calling stopProtocol, because the client has
        // already been stopped and de-initialised above.
        protocolServiceStarted = false;
        protocolStarted = false;

        // Closes the socket server started in onCreate.
        SocketServerManager.getInstance().close();

        // Huawei
        if (DeviceInfo2.supportsHuaweiCast() && NewPcmState.isHuaweiCastEnabled()) {
            ComponentManager.get(HuaweiCastApi.class).destroy(this);
        }

        // preload cache
        if (preloadCacheWatcher != null) {
            // Stops the watcher so it is no longer watching once the service is gone.
            preloadCacheWatcher.stopWatching();
            preloadCacheWatcher = null;
        }

        // Unregistry video state receiver
        if (vodStateReceiver != null) {
            // Unregistered only when initServices registered it, which avoids unregistering a
            // receiver that was never registered.
            unregisterReceiver(vodStateReceiver);
            vodStateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, skips all actions and returns START_STICKY.
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // The multi-sink switch is read once here and used by the no-action branch and by
            // restart_miracast.
            boolean enable_msi = NewPcmState.isMultiSinkEnabled();
            String action = intent.getStringExtra("intent_action");
            String pin = null;
            LogUtil.d(TAG, "onStartCommand: SERVICE_INTENT_ACTION:" + action);
            // Without an action, multi-sink is re-enabled only when it is switched on, not already
            // active, and a protocol is running.
            if (action == null) {
                if (enable_msi && !MultiSinkState.get(this).isActive()) {
                    LogUtil.d(TAG, "onStartCommand MultiSink, isProtocolStart: "
                            + protocolStarted + ", currentProtocol: " + currentProtocol);
                    if (protocolStarted) {
                        MediaDeviceManager.getInstance().setMultiSinkEnabled(true);
                    }
                }
                return START_STICKY;
            }
            switch (action) {
                case "start_all_protocol":
                    // When the base service reports it is finishing, a new service is started with
                    // a copy of the intent. START_NOT_STICKY stops the system from restarting this
                    // instance.
                    if (isFinishing()) {
                        LogUtil.w(TAG, "start a new service by replacing due "
                                + "to old service encounters finishing");
                        ContextCompat.startForegroundService(getApplication(), new Intent(intent));
                        return START_NOT_STICKY;
                    }
                    // Stop first, so the restart rebuilds options and addresses even when the same
                    // protocol is already running.
                    stopProtocol();
                    startProtocol(NetWorkManager.getLocalAddresses());
                    break;
                case "restart_miracast":
                    // Pushes the current multi-sink switch to the running protocol; with nothing
                    // running the action does nothing.
                    if (protocolStarted) {
                        MediaDeviceManager.getInstance().setMultiSinkEnabled(enable_msi);
                    }
                    break;
                case "action_phone_bluetooth":
                    // The PIN extra is read under a key equal to the action name, and a missing
                    // extra passes null to BluetoothInfoManager.
                    pin = intent.getStringExtra("action_phone_bluetooth");
                    LogUtil.d(TAG, "phoneBluetooth=" + pin);
                    BluetoothInfoManager.getInstance().setPhoneBluetooth(pin);
                default:
                    break;
            }
        }

        return START_STICKY;
    }
}
