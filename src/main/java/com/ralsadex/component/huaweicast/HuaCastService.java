/*
 * Runs a foreground service that receives a phone's screen cast through the castpluskit
 * PlayerClient and drives playback on this device. onStartCommand calls onCastInit while no client
 * exists; onCastInit registers broadcast receivers and a network observer, builds the advertised
 * DeviceInfo, creates a main-looper CallbackHandler and initialises the client. Client events
 * become Messages, so state changes and the launches of PinActivity and PlayActivity all run on
 * the main thread. Control broadcasts steer the client. The same handler holds a 30-minute idle
 * timer that stops the service, and onDestroy tears everything down and kills the process.
 */
package com.ralsadex.component.huaweicast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.huawei.castpluskit.AuthInfo;
import com.huawei.castpluskit.ConnectRequestChoice;
import com.huawei.castpluskit.DeviceInfo;
import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.PlayerClient;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.TrackControl;
import com.ralsadex.component.middleware.base.BaseForegroundService;
import com.ralsadex.component.middleware.network.NetworkObserver;
import com.ralsadex.component.middleware.network.NetworkObserverFactory;
import com.ralsadex.component.middleware.util.EventTracker;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 前台服务，用于接收手机端投屏数据
 */
public class HuaCastService extends BaseForegroundService {

    /**
     * Each action is the base plus a suffix, e.g. BROADCAST_ACTION_DISCONNECT is
     * "castplus.intent.action.disconnect"; senders must use these exact strings because the
     * receiver matches them in a switch.
     */
    public static final String BROADCAST_ACTION_BASE = "castplus.intent.action";
    public static final String BROADCAST_ACTION_SET_AUTH_MODE = BROADCAST_ACTION_BASE + ".setauthmode";
    public static final String BROADCAST_ACTION_SET_DISCOVERABLE = BROADCAST_ACTION_BASE + ".setdiscoverable";
    public static final String BROADCAST_ACTION_DISCONNECT = BROADCAST_ACTION_BASE + ".disconnect";
    public static final String BROADCAST_ACTION_NETWORK_QUALITY = BROADCAST_ACTION_BASE + ".networkquality";
    public static final String BROADCAST_ACTION_ALLOW_CONNECTION = BROADCAST_ACTION_BASE + ".allowconnection";
    public static final String BROADCAST_ACTION_REJECT_CONNECTION = BROADCAST_ACTION_BASE + ".rejectconnection";
    public static final String BROADCAST_ACTION_FINISH_PLAY_ACTIVITY = BROADCAST_ACTION_BASE
            + ".finishplayactivity";
    public static final String BROADCAST_ACTION_START_PLAY = BROADCAST_ACTION_BASE
            + ".startplay";
	/**
	 * Uses a different prefix from the other actions and is delivered only through
	 * mDeviceNameReceiver, which forwards it to mBroadcastReceiver.
	 */
	public static final String BROADCAST_ACTION_DEVICE_NAME = "com.ralsadex.TVname.change";

    /**
     * Written by CallbackHandler: events 4001 and 4004 give STATUS_BOUND, 4003 gives CONNECTED,
     * 4005 gives CASTING and 4006 gives PAUSE; within this class the value is only assigned.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_BOUND = 1;
    private static final int STATUS_CONNECTED = 2;
    private static final int STATUS_CASTING = 3;
    private static final int STATUS_PAUSE = 4;

    /**
     * Shares the msg.what space with the client's event ids, so it must not collide with the
     * 4000-range ids handled in CallbackHandler.
     */
    private static final int MSG_START_TERMINATING = 1001;
    /**
     * An intent with this action makes onStartCommand stop the service instead of initialising it.
     */
    public static final String ACTION_TERMINATE_PROCESS = "ACTION_TERMINATE_PROCESS";
    private int mStatus = STATUS_IDLE;
    /**
     * Set when a connection request (4012) arrives; later accept, reject, play and disconnect
     * calls all target this stored device.
     */
    public static ProjectionDevice mProjectionDevice;
    /**
     * Set true by event 4006 and cleared by onCastStart once playback starts, so each 4006 permits
     * one start.
     */
    public static boolean mCastServiceReady = false;

    /**
     * Non-null from onCastInit until onCastDestroy; onStartCommand uses its null state to decide
     * whether to initialise.
     */
    private PlayerClient mPlayerClient;
    /**
     * Rebuilt when the name changes or the network comes back online, and the old instance is
     * always withdrawn with setDiscoverable(false) before the new one is advertised.
     */
    private DeviceInfo mDeviceInfo;
	private String mTvDeviceName;
    /**
     * Created in onCastInit; the timer helpers dereference it, so they must not run before
     * onCastInit.
     */
    private CallbackHandler mCallbackHandler;
    // TV端是否可被发现
    private boolean isDiscoverable;
    /**
     * Prevents registering the receivers twice and unregistering receivers that were never
     * registered.
     */
    private boolean hasRegisteredReceiver = false;
    private NetworkObserver mNetworkObserver;
    /**
     * AIDL stub calls arrive on binder threads, so these methods only copy the event id and
     * payload into a Message for CallbackHandler on the main looper; returning true reports the
     * event as handled.
     */
    private final IEventListener mCallback = new IEventListener.Stub() {
        @Override
        public boolean onDisplayEvent(int eventId, DisplayInfo info) {
            AppLogger.e(TAG, "handleDisplayEvent: " + eventId);
            Message message = mCallbackHandler.obtainMessage();
            message.what = eventId;
            message.obj = info;
            message.sendToTarget();
            return true;
        }

        @Override
        public boolean onEvent(Event event) {
            int eventId = event.getEventId();
            AppLogger.e(TAG, "eventId: " + eventId);
            Message message = mCallbackHandler.obtainMessage();
            message.what = eventId;
            message.obj = event;
            message.sendToTarget();
            return true;
        }
    };
    /**
     * msg.what holds either MSG_START_TERMINATING or a client event id; obj is a DisplayInfo for
     * display events and an Event for the others.
     */
    private class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            AppLogger.d(TAG, "msg " + msg.what);
            switch (msg.what) {
                case MSG_START_TERMINATING:
                    AppLogger.d(TAG, "MSG_START_TERMINATING");
                    stopSelfCompat();
                    break;
                // 客户端初始化成功
                case 4001:
                    mStatus = STATUS_BOUND;
                    if (mPlayerClient != null) {
                        // 手机支持能力集
                        HiSightCapability capabilityEx = new HiSightCapability(1920, 1080, 1920, 1080);
                        capabilityEx.setVideoFps(30);
                        if (!DeviceInfo2.shouldSkipCodecFlag()) {
                            capabilityEx.setMediaCodecConfigureFlag(2);
                        }
                        capabilityEx.setMediaFormatInteger("low-latency", 1);
                        capabilityEx.setMediaFormatInteger("lowlatency", 1);
                        capabilityEx.setMediaFormatInteger("vendor.low-latency.enable", 1);
                        capabilityEx.setMediaFormatInteger("vendor.vdecomx.use-specific-decoder", 1);
                        mPlayerClient.setCapability(capabilityEx);
                        // 设置可被发现
                        mPlayerClient.setDiscoverable(true, mDeviceInfo);
                        // 无密码验证
                        AuthInfo authInfo = new AuthInfo(1);
                        mPlayerClient.setAuthMode(authInfo);
                        // 设置可被发现
                        mPlayerClient.setDiscoverable(true, mDeviceInfo);
                    }
                    break;

                // 连接请求
                case 4012:
                    // The stored device is used for the toast and logs; PlayActivity is launched
                    // even when the request carried no device.
                    DisplayInfo connectReqInfo=(DisplayInfo) msg.obj;
                    if (connectReqInfo!=null){
                        mProjectionDevice = connectReqInfo.getProjectionDevice();
                        if (mProjectionDevice!=null){
                            ToastUtils.show(HuaCastService.this,mProjectionDevice.getDeviceName());
                            AppLogger.d(TAG, "Constant.EVENT_ID_CONNECT_REQ===projection is: " + mProjectionDevice + "=id is=" + mProjectionDevice.getDeviceId());
                        }

                    }
                    AppLogger.d(TAG, "Constant.EVENT_ID_CONNECT_REQ===projection is: " + mProjectionDevice);
                    // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to
                    // start into.
                    DeviceSupportChecker.execute(HuaCastService.this, () -> {
                        Intent intent = new Intent(HuaCastService.this, PlayActivity.class);
                        intent.setPackage(getPackageName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        IntentLauncher.startActivity(HuaCastService.this, intent);
                    });
                    break;

                // 已连接
                case 4003:
                    // Cancels the idle timer so a live session is not stopped by it; event 4004
                    // restarts it.
                    mStatus = STATUS_CONNECTED;
                    setMediaCodecLowlatancyMode();
                    stopTerminating();
                    break;

                // 网络质量变化
                case 4013: {
                    android.util.Log.e(TAG, "handleMessage: EVENT_ID_NETWORK_QUALITY");
                    // The quality value is relayed as the int extra "networkquality" on
                    // BROADCAST_ACTION_NETWORK_QUALITY.
                    DisplayInfo displayInfo = (DisplayInfo) msg.obj;
                    if (displayInfo != null) {
                        int networkquality = displayInfo.getNetworkQuality();
                        android.util.Log.d(TAG, "networkquality update: " + networkquality);
                        android.util.Log.d(TAG, "sendBroadcastToActivity() called.");
                        Intent intent = new Intent();
                        intent.setAction(BROADCAST_ACTION_NETWORK_QUALITY);
                        intent.putExtra("networkquality", networkquality);
                        IntentLauncher.sendBroadcast(HuaCastService.this, intent);
                    }
                    break;
                }

                // 显示PIN码
                case 4010:
                    DisplayInfo displayPinInfo=(DisplayInfo) msg.obj;
                    // Needs both the info and its device; it answers with choice 2 for the stored
                    // mProjectionDevice, the same value the allow broadcast sends, then shows
                    // PinActivity with the pin and the sender's name.
                    if(displayPinInfo!=null&&displayPinInfo.getProjectionDevice()!=null){
                        AppLogger.d(TAG, "pin received");
                        if (mPlayerClient != null) {
                            mPlayerClient.setConnectRequestChooseResult(new ConnectRequestChoice(2, mProjectionDevice));
                        }
                        final String pincode=displayPinInfo.getPinCode();
                        final String deviceName=displayPinInfo.getProjectionDevice().getDeviceName();
                        AppLogger.e(TAG,"PING_SHOW==="+deviceName);
                        DeviceSupportChecker.execute(HuaCastService.this, () -> {
                            Intent intent = new Intent(HuaCastService.this, PinActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage(getPackageName());
                            intent.putExtra("pincode",pincode);
                            intent.putExtra("devicename",deviceName);
                            IntentLauncher.startActivity(HuaCastService.this, intent);
                        });
                    }
                    break;

                // 已断开
                case 4004:
                    // Returns to STATUS_BOUND, clears the media protect property and restarts the
                    // 30-minute timer, so the service exits if no new connection arrives.
                    mStatus = STATUS_BOUND;
                    resetMediaCodec();
                    resetMediaProtectProperty();
                    //被动断开，启动销毁计时
                    startOrResetTerminating();
                    break;

                case 4005:
                    mStatus = STATUS_CASTING;
                    break;

                case 4006:
                    mStatus = STATUS_PAUSE;
                     // The flag is set before onCastStart; if onCastStart returns early because
                     // the PlayActivity surface is not ready, the flag stays true so a later
                     // onCastStart call can still start playback.
                     mCastServiceReady = true;
                    onCastStart();
                    break;

                // 设置Surface
                case 4007:
                    AppLogger.e(TAG, "=====EVENT_ID_SET_SURFACE");
                    // The surface is passed to the client only when the PlayActivity view exists;
                    // otherwise the event is dropped.
                    if (mPlayerClient != null && PlayActivity.mHiView != null) {
                        mPlayerClient.setHiSightSurface(PlayActivity.mHiView.getHolder().
                                getSurface());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Local binder that returns this instance, so bound callers in the same process can invoke
     * onCastStart and the other public methods directly.
     */
    class HuaCastBinder extends Binder {
        public HuaCastService getService() {
            return HuaCastService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new HuaCastBinder();
    }

    /**
     * Announces the stop, unregisters the receivers and shuts down the observer before it
     * disconnects the device, withdraws discoverability, unregisters the callback and
     * deinitialises the client, so no more events reach this instance before the process is
     * killed.
     */
    public void onCastDestroy() {
        // 广播投屏服务已停止
        Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.intent.action.BROADCAST_CAST_PLUS_SERVICE_STOPPED");
        intent.setPackage(getPackageName());
        IntentLauncher.sendBroadcast(HuaCastService.this, intent);
        resetMediaCodec();
        if (hasRegisteredReceiver) {
            unregisterReceiver(this.mBroadcastReceiver);
            unregisterReceiver(this.mDeviceNameReceiver);
            hasRegisteredReceiver = false;
        }
        if (mNetworkObserver != null) {
            mNetworkObserver.shutdown();
            mNetworkObserver = null;
        }
        if (mPlayerClient != null) {
            mPlayerClient.disconnectDevice(mProjectionDevice);
            mPlayerClient.setDiscoverable(false, mDeviceInfo);
            mPlayerClient.unregisterCallback(mCallback);
            mPlayerClient.deinit();
            mPlayerClient = null;
        }
        //杀进程
        MobclickAgent.onKillProcess(this);
        // Killing this process's own pid ends every component in the process, not only this
        // service; MobclickAgent.onKillProcess is called just before it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Only receiver and observer registration are guarded; the identity, handler and client setup
     * below run on every call, which is why onStartCommand calls this only while mPlayerClient is
     * null.
     */
    public void onCastInit() {
        AppLogger.e(TAG, "onCastInit");
        if (!hasRegisteredReceiver) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BROADCAST_ACTION_DISCONNECT);
            intentFilter.addAction(BROADCAST_ACTION_SET_DISCOVERABLE);
            intentFilter.addAction(BROADCAST_ACTION_SET_AUTH_MODE);
            intentFilter.addAction(BROADCAST_ACTION_REJECT_CONNECTION);
            intentFilter.addAction(BROADCAST_ACTION_ALLOW_CONNECTION);
            intentFilter.addAction(BROADCAST_ACTION_START_PLAY);
            // The control actions are not exported. The device-name action is registered
            // separately as exported so it can arrive from other apps.
            // The export flags exist from Android O on; before that a dynamic receiver takes no flag.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBroadcastReceiver, intentFilter);
            }
			IntentFilter deviceNameFilter = new IntentFilter(BROADCAST_ACTION_DEVICE_NAME);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                registerReceiver(mDeviceNameReceiver, deviceNameFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mDeviceNameReceiver, deviceNameFilter);
            }
            hasRegisteredReceiver = true;
        }

        if (mNetworkObserver == null) {
            // On any connectivity change the current identity is withdrawn; only when online is it
            // rebuilt with a fresh name and id and advertised again, so going offline leaves the
            // device undiscoverable until it comes back.
            mNetworkObserver = NetworkObserverFactory.create(this, true, isOnline -> {
                AppLogger.d(TAG, "onConnectivityChange: isOnline=" + isOnline);
                if (mPlayerClient != null && mDeviceInfo != null) {
                    mPlayerClient.setDiscoverable(false, mDeviceInfo);
                    if (isOnline) {
                        // 客户端重置、以及可发现能力设置
                        mTvDeviceName = DeviceSupportChecker.getDeviceName(HuaCastService.this);
                        mDeviceInfo = new DeviceInfo(mTvDeviceName, 46,
                                32, DeviceSupportChecker.getDeviceId(HuaCastService.this), "", 3);
                        mPlayerClient.setDiscoverable(true, mDeviceInfo);
                    }
                }
            });
        }
        // Must be built before the client is initialised because the 4001 handler advertises
        // mDeviceInfo.
        mTvDeviceName = DeviceSupportChecker.getDeviceName(HuaCastService.this);
        mDeviceInfo = new DeviceInfo(mTvDeviceName, 46,
                32, DeviceSupportChecker.getDeviceId(this), "", 3);
        // The handler must exist before registerCallback and init, because the callback stub posts
        // to it as soon as events arrive.
        mCallbackHandler = new CallbackHandler(getMainLooper());
        mPlayerClient = PlayerClient.getInstance();
        mPlayerClient.registerCallback(mCallback);
        mPlayerClient.init(this);
        mPlayerClient.recordLog(false);
        resetMediaCodec();
        resetMediaProtectProperty();
        Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.intent.action.BROADCAST_CAST_PLUS_SERVICE_STARTED");
        intent.setPackage(getPackageName());
        IntentLauncher.sendBroadcast(HuaCastService.this, intent);
        // Starts the idle timer at once, so an unused service stops after 30 minutes even if no
        // phone ever connects.
        startOrResetTerminating();
    }

    /**
     * Playback starts only when the client, the requesting device, a valid PlayActivity surface
     * and the 4006 readiness flag are all present; if any one is missing the method logs and
     * returns.
     */
    public void onCastStart() {
        if (mPlayerClient == null ||mProjectionDevice == null||PlayActivity.mHiView == null||!PlayActivity.mHiView.getHolder().getSurface().isValid()||!mCastServiceReady) {
            AppLogger.e(TAG,"mPlayerClient is null.");
            return;
        }
        //投屏前使能安全Surface，使手机投屏画面不可被二次录屏
        PlayActivity.mHiView.setSecure(true);
        // 播放、并设置HiSightSurface
        mPlayerClient.setHiSightSurface(PlayActivity.mHiView.getHolder().getSurface());
        mPlayerClient.play(new TrackControl(mProjectionDevice.getDeviceId()));
        // Clearing the flag limits playback to one start per 4006 event.
        mCastServiceReady = false;
    }

    /**
     * Branches that use mPlayerClient each null-check it and do nothing to the client when it is
     * absent.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AppLogger.d(TAG, "Broadcast received, action: " + intent.getAction());
            if (action == null) {
                return;
            }
            switch (action) {
                case BROADCAST_ACTION_SET_DISCOVERABLE:
                    // A missing extra defaults to discoverable.
                    isDiscoverable = intent.getBooleanExtra("discoverable", true);
                    AppLogger.d(TAG, "isDiscoverable: " + isDiscoverable);
                    if (mPlayerClient != null) {
                        mPlayerClient.setDiscoverable(isDiscoverable, mDeviceInfo);
                    }
                    break;
                case BROADCAST_ACTION_DISCONNECT:
                    //主动断开，启动销毁计时
                    resetMediaCodec();
                    if (mPlayerClient != null) {
                        mPlayerClient.disconnectDevice(mProjectionDevice);
                    }
                    DeviceSupportChecker.updateCastInfo(HuaCastService.this,null);
                    startOrResetTerminating();
                    break;
                case BROADCAST_ACTION_SET_AUTH_MODE:
                    boolean needPassword = intent.getBooleanExtra("needpassword", false);
                    String password = intent.getStringExtra("password");
                    boolean isNewPassword = intent.getBooleanExtra("isnewpassword", false);
                    AuthInfo authInfo;
                    // needpassword selects mode 2 with the password and isnewpassword extras;
                    // otherwise mode 1 is used, the mode set at event 4001. A missing password
                    // extra is passed on as null.
                    if (needPassword) {
                        AppLogger.d(TAG, "password received");
                        authInfo = new AuthInfo(2, password, isNewPassword);
                    } else {
                        authInfo = new AuthInfo(1);
                    }
                    if (mPlayerClient != null) {
                        mPlayerClient.setAuthMode(authInfo);
                    }
                    break;
                case BROADCAST_ACTION_ALLOW_CONNECTION:
                    if (mPlayerClient != null) {
                        // Allow and reject differ only in the choice value, 2 versus 0, and both
                        // target mProjectionDevice.
                        mPlayerClient.setConnectRequestChooseResult(new ConnectRequestChoice(2, mProjectionDevice));
                    }
                    break;
                case BROADCAST_ACTION_REJECT_CONNECTION:
                    if (mPlayerClient != null) {
                        mPlayerClient.setConnectRequestChooseResult(new ConnectRequestChoice(0, mProjectionDevice));
                    }
                    break;

                case BROADCAST_ACTION_START_PLAY:
                    AppLogger.d(TAG, "BROADCAST_ACTION_START_PLAY");
                    // Unlike onCastStart, this path checks neither surface validity nor
                    // mCastServiceReady and does not set the view secure; the tracking event is
                    // recorded even when playback cannot start.
                    if (mPlayerClient != null&&PlayActivity.mHiView != null&&mProjectionDevice!=null) {
                        mPlayerClient.setHiSightSurface(PlayActivity.mHiView.getHolder().
                                getSurface());
                        mPlayerClient.play(new TrackControl(mProjectionDevice.getDeviceId()));
                    }else{
                        AppLogger.e(TAG, "BROADCAST_ACTION_START_PLAY===mPlayerClient,mHiView null");
                    }
                    EventTracker.onEvent("huawei_cast_plus", "Mirror");
                    break;

                // Reached only through mDeviceNameReceiver because the main filter lacks this
                // action; the identity is rebuilt only on a real change, so a repeated broadcast
                // with the same name does nothing.
                case BROADCAST_ACTION_DEVICE_NAME:
                    if (mPlayerClient != null && mDeviceInfo != null) {
                        String mName = DeviceSupportChecker.getDeviceName(HuaCastService.this);
                        if (!mName.equals(mTvDeviceName)) {
                            mTvDeviceName = mName;
                            mPlayerClient.setDiscoverable(false, mDeviceInfo);
                            mDeviceInfo = new DeviceInfo(mTvDeviceName, 46,
                                    32, DeviceSupportChecker.getDeviceId(HuaCastService.this), "", 3);
                            AppLogger.d(TAG, "BROADCAST_ACTION_DEVICE_NAME==="+mTvDeviceName);
                            mPlayerClient.setDiscoverable(true, mDeviceInfo);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Forwards to mBroadcastReceiver only when the action is the device-name one, so no other
     * control branch can be reached through this receiver.
     */
    private final BroadcastReceiver mDeviceNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_ACTION_DEVICE_NAME.equals(intent.getAction())) {
                mBroadcastReceiver.onReceive(context, intent);
            }
        }
    };

    /**
     * onCastDestroy runs after super.onDestroy and ends by killing the process.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onCastDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (null != intent && null != intent.getAction() && intent.getAction().equals(ACTION_TERMINATE_PROCESS)) {
            stopSelfCompat();
            return START_NOT_STICKY;
        }
        if (isFinishing() && intent != null) {
            AppLogger.w(TAG, "start a new service by replacing due to old service encounters finishing");
            androidx.core.content.ContextCompat.startForegroundService(getApplication(), new Intent(intent));
            return START_NOT_STICKY;
        }
        if (mPlayerClient == null) {
            onCastInit();
        }
        return START_STICKY;
    }

    /**
     * 复位视频编码配置（当前为空实现）
     */
    private void resetMediaCodec() {
    }

    /**
     * 设置视频编码低延时配置（当前为空实现）
     */
    private void setMediaCodecLowlatancyMode() {
    }

    /**
     * 将 sys.tcl.mediaprotect 属性复位为 0
     */
    private void resetMediaProtectProperty() {
        AppLogger.d(TAG, "resetMediaProtectProperty");
        DeviceSupportChecker.setSystemProperty("sys.tcl.mediaprotect", "0");
    }

    /**
     * 以30分钟为期限启动/重启退出
     */
    private void startOrResetTerminating() {
        // Removing before sending leaves one pending timeout, so each call moves the deadline to
        // 30 minutes from now: 30 * 60 * 1000 = 1,800,000 ms.
        AppLogger.d(TAG, "startOrResetTerminating");
        if (mCallbackHandler.hasMessages(MSG_START_TERMINATING)) {
            mCallbackHandler.removeMessages(MSG_START_TERMINATING);
        }
        mCallbackHandler.sendEmptyMessageDelayed(MSG_START_TERMINATING, 30 * 60 * 1000L);
    }

    //停止退出计时
    private void stopTerminating() {
        AppLogger.d(TAG, "stopTerminating");
        mCallbackHandler.removeMessages(MSG_START_TERMINATING);
    }
}
