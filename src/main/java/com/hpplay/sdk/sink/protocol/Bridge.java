/*
 * Bridges the Java side of the casting receiver to a native server library. It builds one
 * InParameters record from DeviceStore, CloudConfig and Session, then starts and stops the native
 * server through background runnables. Incoming events are cloned and posted to a main-looper
 * Handler: server start, stop and info messages are handled here, and every other message goes on
 * to MessageCallback. As an IActiveControl, it sends player state back to each sender, routing by
 * the session's protocol to the native library, to PublicCastClient, or to nothing. Nearly every
 * native call first checks NativeLibLoader.loaded, and shared state lives in the Session and
 * BridgeContext singletons and the static context.
 */
package com.hpplay.sdk.sink.protocol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.EncryptUtil;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.CastInterceptor;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.api.IActiveControl;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.PreemptInfo;
import com.hpplay.sdk.sink.api.PublishParameter;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.middleware.popmirror.PopMirrorManager;
import com.hpplay.sdk.sink.business.multiple.MultipleCastController;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.cloud.CloudDlnaManager;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.feature.CastReadyBean;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.middleware.OutsideReverseControl;
import com.hpplay.sdk.sink.mirror.ding.DingEntrance;
import com.hpplay.sdk.sink.mirror.usb.UsbEntrance;
import com.hpplay.sdk.sink.pass.PassDeviceInfo;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.PassMessageBuilder;
import com.hpplay.sdk.sink.pass.bean.MirrorControlBean;
import com.hpplay.sdk.sink.pass.bean.PCEventBean;
import com.hpplay.sdk.sink.pass.bean.RemoteControlEventBean;
import com.hpplay.sdk.sink.player.PlaySpeedController;
import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.preempt.bean.PreemptResult;
import com.hpplay.sdk.sink.reversecontrol.ReverseControlManager;
import com.hpplay.sdk.sink.service.NativeLibLoader;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.jsonwrapper.JsonParamBuilder;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.MacAddressUtil;
import com.hpplay.sdk.sink.util.MacAddressUtil2;
import com.hpplay.sdk.sink.util.OrientationUtils;
import com.hpplay.sdk.sink.util.PlayInfoComplementer;
import com.hpplay.sdk.sink.util.ServerPortManager;
import com.hpplay.sdk.sink.util.TunnelSupport;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.VolumeController;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class Bridge implements IActiveControl {
    /**
     * Permission modes are copied into mIn.permissionMode from DeviceStore; a stored mode of 4,
     * which has no constant here, skips the permission block in assembleInParameters.
     */
    public static final int PERMISSION_MODE_FREE = 0;
    public static final int PERMISSION_MODE_PRESN = 1;
    public static final int PERMISSION_MODE_SN = 2;
    public static final int PERMISSION_MODE_IP = 3;
    /**
     * Return codes of checkCastReady: any callback answer other than CAST_BADREQUEST_UNSTARNDARD
     * or CAST_OCCUPIED collapses to CAST_READY.
     */
    public static final int CAST_READY = 200;
    public static final int CAST_BADREQUEST_UNSTARNDARD = 10000;
    /**
     * Same value as the preempt result code that isLocalUserDenied treats as a rejection.
     */
    public static final int CAST_OCCUPIED = 453;
    /**
     * Used to cut device, DLNA and published service names; changeDeviceName passes the literal
     * 48, which is the same limit.
     */
    public static final int DEVICE_NAME_MAX_LEN = 48;
    public static final int AUDIO_ALAC = 1;
    public static final int AUDIO_AAC_ELD = 2;
    /**
     * PreemptManager reports these modes; isLocalUserDenied also acts on a mode value of 2, which
     * has no constant here.
     */
    public static final int PREEMPT_MODE_FREE = 0;
    public static final int PREEMPT_MODE_RESTRICTED = 1;//安全模式
    public static final int PUBLISH_INFO_LELINKFP = 0;
    public static final int PUBLISH_INFO_RAOP = 1;
    public static final int PUBLISH_INFO_LELINK = 2;
    /**
     * Only AUTH_MODE_FIXED keeps a password in mIn; the other modes clear it in
     * assembleInParameters.
     */
    public static final int AUTH_MODE_FREE = 0;
    public static final int AUTH_MODE_FIXED = 1;
    public static final int AUTH_MODE_RANDOM = 2;
    /**
     * Not final: the constructor replaces the 45-second default with DeviceStore's socket wait
     * timeout in milliseconds, and stopServer uses it as the delay for WHAT_STOP_CAST_TIMEOUT.
     */
    public static int DELAY_STOP_CAST = 45 * 1000;
    public static final int JUMP_SEEK = 0;
    public static final int JUMP_SWITCH_PLAYER = 1;
    public static final int TYPE_INSIDE = 1;
    public static final int TYPE_OUTSIDE = 2;
    public static final int TYPE_IGNORE = 3;
    public static final int TYPE_BILI_VIDEO = 4;
    /**
     * String flags passed to PublicCastClient.sendStop: stop() sends "1", complete() sends "0",
     * and completeFromPlayList sends "2", which realComplete also turns into the native flag 1.
     */
    public static final String STOP_ON_REAL_STOP = "1";
    public static final String STOP_ON_COMPLETE = "0";
    public static final String STOP_ON_PLAY_LIST_COMPLETE = "2";
    /**
     * Stop types handed to _stop: stop() picks STOP_ALL or STOP_REMOTE_PLAYER, while forceStopAll
     * picks 3, 4 or 5 from the current protocol.
     */
    public static final int STOP_ALL = 0;
    public static final int STOP_REMOTE_PLAYER = 1;
    public static final int STOP_SOCKET = 2;
    public static final int STOP_REMOTE_CONTROLLER_FORCE_STOP = 3;
    public static final int STOP_USER_EXIT = 4;
    public static final int STOP_SERVER = 5;
    public static final int STOP_REASON_NORMAL = 1;
    public static final int STOP_REASON_TIMEOUT = 2;
    public static final int STOP_REASON_ERROR = 3;
    public static final int STOP_REASON_FORCE_CLOSE_ALL = 100;
    public static final int STOP_REASON_FORCE_CLOSE_MIRROR = 101;
    public static final int STOP_REASON_FORCE_CLOSE_AUDIO = 102;
    public static final int STOP_REASON_FORCE_CLOSE_VIDEO = 103;
    public static final int STOP_REASON_FORCE_CLOSE_PHOTO = 104;
    /**
     * Written into PlayerStatus by getPlayerStatus; the audio player state in Session is compared
     * against PLAYER_STATUS_IDLE.
     */
    public static final int PLAYER_STATUS_IDLE = 0;
    public static final int PLAYER_STATUS_ALIVE = 1;
    /**
     * Source platform codes; isLocalUserDenied starts from 200 (DEVICE_UNKNOWN) when no device
     * record is found, and sendPCEventMessage acts only for DEVICE_PC.
     */
    public static final int DEVICE_ANDROID = 100;
    public static final int DEVICE_IOS = 101;
    public static final int DEVICE_MAC = 102;
    public static final int DEVICE_PC = 103;
    public static final int DEVICE_LINUX = 106;
    public static final int DEVICE_WINPHONE = 105;
    public static final int DEVICE_H5 = 104;
    public static final int DEVICE_UNKNOWN = 200;
    public static final int INFO_TYPE_VERSION = 0;
    public static final int INFO_TYPE_COMMITID = 1;
    /**
     * Values kept in Session.mServerState: the WHAT_SERVER_STARTED handler sets STARTED,
     * changeDeviceName sets STARTING, stopServer sets STOPPING and the WHAT_SERVER_STOPED handler
     * sets IDLE.
     */
    public static final int SERVER_IDLE = 0;
    public static final int SERVER_STARTING = 1;
    public static final int SERVER_STARTED = 2;
    public static final int SERVER_STOPPING = 3;
    /**
     * Port values written to mIn.port: PORT_DING is fixed, PORT_PIN is chosen for any non-random
     * port mode, and PORT_RANDOM is the fallback when no stored port is positive.
     */
    public static final int PORT_PIN = -1;
    public static final int PORT_RANDOM = 0;
    public static final int PORT_DING = 52245;
    /**
     * Handler message codes posted by this class itself, for pass-through data, tips, toasts and
     * the delayed stop; they sit above the range of the native server codes.
     */
    public static final int WHAT_PASS_THROUGH = 10000;
    public static final int WHAT_TIP_BLACK_USER = 10001;
    public static final int WHAT_TOAST = 10002;
    public static final int WHAT_STOP_CAST_TIMEOUT = 10003;
    public static final int WHAT_TIP_TEMP_RESTRICT = 10004;
    public static final int WHAT_STOP_UI = 10005;
    public static final int VOLUME_SET_MUTE = -1000;
    public static final int VOLUME_RESUME_MUTE = 1000;
    public static final int VOLUME_RAISE = 10000;
    public static final int VOLUME_LOWER = -10000;
    public static final int WHAT_EVENT_REPORT = 301;
    public static final int WHAT_MEDIA_ASSETS = 302;
    public static final int WHAT_LELINK_FP_ALBUM_URL = 303;
    public static final int WHAT_DLNA_DEC = 207;
    public static final int WHAT_CONNECT_REPORT = 400;
    public static final int WHAT_DISCONNECT_REPORT = 401;
    public static final int WHAT_AUTHCODE_START = 500;
    public static final int WHAT_AUTHCODE_STOP = 501;
    public static final int WHAT_CONTROL_APPENDLIST = 605;
    public static final int WHAT_CONTROL_ASSIGN = 604;
    public static final int WHAT_CONTROL_PLAYNEXT = 603;
    public static final int WHAT_CONTROL_PLAYPREV = 602;
    public static final int WHAT_CONTROL_CLEARLIST = 601;
    /**
     * Protocols from 100 upward are handled outside the native library: the control methods route
     * PROTOCOL_NET_CAST to PublicCastClient and skip cloud mirror, ding and USB sessions.
     */
    public static final int PROTOCOL_NET_CAST = 100;
    public static final int PROTOCOL_DMP = 101;
    public static final int PROTOCOL_USB = 102;
    public static final int PROTOCOL_CLOUD_MIRROR = 103;
    public static final int PROTOCOL_NET_DING = 104;
    public static final int PROTOCOL_NET_WELLER = 105;
    public static final int PROTOCOL_NET_ALI = 106;
    public static final int PROTOCOL_UNKNOWN = 1;
    public static final int PROTOCOL_LELINK_FP = 2;
    public static final int PROTOCOL_LELINK = 3;
    public static final int PROTOCOL_AIRPARROT = 4;
    public static final int PROTOCOL_DLNA = 5;
    public static final int PROTOCOL_LELINK2 = 6;
    public static final int PROTOCOL_ANDLINK = 7;
    /**
     * castType and mimeType values read from OutParameters when stop() and stopMirrorAudio decide
     * what to tear down.
     */
    public static final int CASTTYPE_URL = 1;
    public static final int CASTTYPE_MIRROR = 2;
    public static final int MIMETYPE_UNKNOWN = 0;
    public static final int MIMETYPE_AUDIO = 101;
    public static final int MIMETYPE_VIDEO = 102;
    public static final int MIMETYPE_PHOTO = 103;
    public static final int MIMETYPE_SLIDE = 104;
    public static final int MIMETYPE_FOLDER = 105;
    public static final int WHAT_PORT_ERROR = 206;
    public static final int WHAT_SERVER_CAST = 203;
    public static final int WHAT_SERVER_ERROR = 204;

    /**
     * WHAT_UNKNOWN is the value when the what is default, do nothing
     **/
    public static final int WHAT_UNKNOWN = -1;
    /**
     * WHAT_SERVER_STARTED report init(), start succeed
     **/
    public static final int WHAT_SERVER_STARTED = 201;
    /**
     * WHAT_SERVER_STOPED report uninit()
     **/
    public static final int WHAT_SERVER_STOPED = 202;

    /**
     * WHAT_SERVER_INFO report server info
     **/
    public static final int WHAT_SERVER_INFO = 205;
    public static final int WHAT_CONTROL_PLAYED = 101;
    public static final int WHAT_CONTROL_PAUSED = 102;
    public static final int WHAT_CONTROL_STOPPED = 103;
    public static final int WHAT_CONTROL_SEEKTO = 104;
    public static final int WHAT_CONTROL_GETDURATION = 105;
    public static final int WHAT_CONTROL_GETCURRENTPOSITION = 106;
    public static final int WHAT_CONTROL_SETVOLUME = 107;
    public static final int WHAT_CONTROL_SELECTAUDIOTRACK = 108;
    private static final String TAG = "Bridge";
    /**
     * Static so that the static helpers, which run without a Bridge reference, can use the last
     * context given to the constructor.
     */
    static Context mContext;
    private static final String DEFAULT_DRAMA_ID = "0";
    /**
     * Bound to the main looper with mCallback, so every posted message, native or local, is
     * handled on the UI thread.
     */
    public Handler mHandler;
    Session mSession = Session.getInstance();
    /**
     * The main server's parameters; the constructor stores them under key 0 in
     * BridgeContext.inParamMap, and most setters write here before calling native code.
     */
    InParameters mIn;
    Dispatcher mDispatcher;
    ServerTaskManager mServerTaskManager;
    /**
     * Counts setCurrentPosition calls so only every fifth one is logged; setDuration resets it to
     * 0.
     */
    private int mPositionCount = 0;
    /**
     * Supplies the random digits of the fallback MAC in assembleInParameters.
     */
    private SecureRandom mRandom = new SecureRandom();
    private BridgeContext mBridgeContext;
    /**
     * First-stage handler for all messages: it acts on server start, stop and info codes, then
     * passes every message, except one early return, on to mMessageCallback.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            Bundle bundle;
            String uid, data;
            long delay;
            switch (msg.what) {
                case WHAT_SERVER_STARTED:
                    SinkLog.i(TAG, "WHAT_SERVER_STARTED " + TextUtils.isEmpty(mIn.deviceName) + "  mIn.deviceName" + mIn.deviceName);
                    // A start only counts when a device name was set; otherwise the start listener
                    // receives onStartFailed and the state stays unchanged.
                    if (!TextUtils.isEmpty(mIn.deviceName)) {
                        SourceEntrance.getInstance().start();
                        Session.getInstance().mServerState.set(SERVER_STARTED);
                        // In restricted preempt mode with a listener set, the listener is told
                        // about the device name and the message is consumed here, so
                        // MessageCallback never sees this WHAT_SERVER_STARTED.
                        if (PreemptManager.getInstance(mContext).getPreemptMode() == PREEMPT_MODE_RESTRICTED && Session.getInstance().mPreemptListener != null) {
                            SinkLog.i(TAG, "deviceName is null");
                            Session.getInstance().mPreemptListener.onPreemptDeviceName();
                            return false;
                        }
                    } else {
                        SinkLog.i(TAG, "mIn.deviceName is null");
                        if (Session.getInstance().mServerStartListener != null) {
                            Session.getInstance().mServerStartListener.onStartFailed(WHAT_SERVER_STARTED, -1, "no deviceName");
                        }
                    }
                    break;
                case WHAT_SERVER_STOPED:
                    SinkLog.i(TAG, "WHAT_SERVER_STOPED " + Session.getInstance().mServerState.get());
                    // keepPush arrives in an optional Bundle; a missing or non-Bundle obj counts
                    // as false.
                    bundle = msg.obj instanceof Bundle ? (Bundle) msg.obj : null;
                    boolean keepPush = bundle != null ? bundle.getBoolean("keepPush", false) : false;
                    // Builds the current thread's stack trace as text and checks whether a method
                    // named stopSa is on it.
                    boolean issa = Log.getStackTraceString(new Exception()).contains("stopSa");
                    // The stop is treated as a stack-preserving stop only if keepPush was asked
                    // for, the call did not come through stopSa, and the scene is not portrait.
                    boolean stackValid = keepPush && !issa && !SceneHelper.isPortrait();
                    SinkLog.i(TAG, "WHAT_SERVER_STOPED stackValid " + stackValid + "  keepPush " + keepPush + " issa " + issa + " isPortrait " + SceneHelper.isPortrait());
                    // If there are entries in sourceSAMap, the interaction strategy gets its
                    // server-stop callback before any teardown.
                    if (!Session.getInstance().sourceSAMap.isEmpty()) {
                        InteractionFactory.getInstance().getStrategy().onServerStopCallBack(0, 0);
                    }
                    // Without a stack-preserving stop, SourceEntrance is stopped; the device id is
                    // released only when keepPush was false.
                    if (!stackValid) {
                        SourceEntrance.getInstance().stop(true);
                        if (!keepPush) {
                            ServerPortManager.getInstance().releaseDeviceId();
                        }
                    }
                    // Reset to idle before the listeners run, so any listener that reads the state
                    // sees the server as stopped.
                    Session.getInstance().mServerState.set(SERVER_IDLE);
                    if (Session.getInstance().mZbarListener != null) {
                        Session.getInstance().mZbarListener.onServerStateChanged(1, 1, 0.0f);
                    }
                    if (Session.getInstance().mInteractionListener != null) {
                        Session.getInstance().mInteractionListener.onInteractionStopped();
                    }
                    if (Session.getInstance().mReverseControlListener != null) {
                        Session.getInstance().mReverseControlListener.onServerStopped();
                    }
                    // Drops the content producer listener and the DACP reverse callback so none of
                    // them outlives the server.
                    Session.getInstance().mContentProducerStateListener = null;
                    BridgeContext.getInstance().mDacpReverseCallback = null;
                    if (Session.getInstance().mPreemptListener != null) {
                        Session.getInstance().mPreemptListener.onStopPlayer("");
                    }
                    break;
                case WHAT_SERVER_INFO:
                    // Server info must come as a Bundle; anything else skips straight to
                    // MessageCallback.
                    if (!(msg.obj instanceof Bundle)) {
                        break;
                    }
                    bundle = (Bundle) msg.obj;
                    int serviceId = bundle.getInt("serviceId");
                    String key = bundle.getString("key");
                    String value = bundle.getString("value");
                    // The ServiceInfo is filled from the Bundle but is only logged here; the
                    // message itself still goes to MessageCallback.
                    ServiceInfo serviceInfo = new ServiceInfo();
                    serviceInfo.key = key;
                    serviceInfo.value = value;
                    SinkLog.i(TAG, "WHAT_SERVER_INFO serviceId:" + serviceId + " key:" + key + " value:" + value);
                    break;
            }
            // Casts, stops, connections and the other messages go on to MessageCallback.
            return mMessageCallback.handleMessage(msg);
        }
    };
    /**
     * Declared after mCallback but read only inside handleMessage, which cannot run before the
     * constructor finishes, so the order of these field initialisers is safe.
     */
    private final MessageCallback mMessageCallback = new MessageCallback(this);
    private VolumeController mVolumeControl;
    /**
     * JNI entry points into the native server; callers first check NativeLibLoader.loaded, because
     * a call without the loaded library throws UnsatisfiedLinkError.
     */
    private native int _changeDeviceName(String deviceName);

    private native int _changeAuthMode(int authMode, String authPwd);

    final native String _getPublishInfo(int type);

    private native int _publishService(InParameters parameters);

    private native int _setMaxFps(int maxFps);

    private native int _setPreemptMode(int type);

    private native int _setDrectionUseBroadcast(int type);

    private native int _setResolution(int width, int height);

    private native int _setVolume(String sessionID, int position, int duration);

    private native int _seekStart(String sessionID, int position);

    private native int _seekComplete(String sessionID, int position);

    private native int _setDuration(String sessionID, int duration);

    private native int _setCurrentPosition(String sessionID, int duration);

    private native int _setInfo(String sessionID, int what, int extra);

    private native int _stop(String sessionID, int stopType, String dramaID);

    private native int _pause(String sessionID, String dramaID);

    private native int _start(String sessionID, String dramaID);

    private native int _complete(String sessionID, int isFromPlayList);

    private native int _load(String sessionID);

    private native int _addBroadcastIp(String ip);

    private native int _clearBroadcastIp();

    private native void _finalize();

    private native int _sendPassThroughData(String sessionID, String data, int len);

    private native String[] _getBroadcastIpList();

    private native void _setHisiDonglePlayerMode(int type);

    private native int _removeBroadcastIp(String ip);

    private native int _changeTeleControlPort(int port);

    private native int _stopServer();

    final native int _initServer(InParameters parameters);

    final native int _startServer();

    private native String _getLelinkSoInfo(int type);

    /**
     * Registers this instance as BridgeContext.bridge, which the static helpers use to reach
     * mHandler and the dispatcher, and stores the context in the shared static field.
     */
    public Bridge(Context context) {
        mContext = context;
        mVolumeControl = VolumeController.getInstance();
        mHandler = new Handler(Looper.getMainLooper(), mCallback);
        mBridgeContext = BridgeContext.getInstance();
        mBridgeContext.bridge = this;
        mIn = new InParameters();
        // The first Bridge's mIn stays in key 0; a later instance does not replace it if the key
        // is already filled.
        if (mBridgeContext.inParamMap.get(0) == null) {
            mBridgeContext.inParamMap.put(0, mIn);
        }
        mServerTaskManager = ServerTaskManager.getInstance();
        DELAY_STOP_CAST = DeviceStore.getSockWaitTimeOut() * 1000;
    }

    /**
     * Fills mIn field by field from stored settings, cloud config and the session, with fallbacks
     * for each missing value, and returns that same instance for _initServer; values set earlier,
     * such as deviceName, survive when the store has nothing better.
     */
    final InParameters assembleInParameters() {
        SinkLog.i(TAG, "assembleInParameters");
        mIn.mac = MacAddressUtil2.getMac(mContext);
        mIn.packageName = mContext.getPackageName();
        // Retries the MAC lookup once; if both attempts come back empty, a placeholder MAC ending
        // in two random digits from 0 to 8 is used, so a deviceId can still be derived.
        if (TextUtils.isEmpty(mIn.mac) && TextUtils.isEmpty(mIn.mac = MacAddressUtil2.getMac(mContext))) {
            mIn.mac = "00:00:00:00:00" + mRandom.nextInt(9) + ":" + mRandom.nextInt(9);
        }

        // deviceId is either the raw MAC or a value mixed from the MAC and the package name by
        // createDeviceId; device type 4 then replaces it with the eth0 interface MAC.
        if (Feature.isLeBoDongle() && AdapterConfig.useRawMac) {
            mIn.deviceId = mIn.mac;
        } else {
            mIn.deviceId = createDeviceId(mIn.mac, mIn.packageName);
        }
        if (4 == DeviceStore.getDeviceType()) {
            mIn.deviceId = MacAddressUtil2.getMacByInterface("eth0");
        }
        mIn.ip = Session.getInstance().getIPAddress(mContext);
        mIn.regType = "_leboremote._tcp.";
        mIn.dlna = CloudConfig.getInstance().isDlnaEnabled() ? 1 : 0;
        mIn.lelinkfp = CloudConfig.getInstance().isLelinkFpEnabled() ? 1 : 0;
        // A name given earlier through setDeviceName or changeDeviceName wins over the stored one;
        // the DLNA alias falls back to the device name when none is stored.
        if (TextUtils.isEmpty(mIn.deviceName)) {
            mIn.deviceName = DeviceStore.getDeviceName();
        }
        mIn.dlnaName = DeviceStore.getDlnaName();
        if (TextUtils.isEmpty(mIn.dlnaName)) {
            SinkLog.i(TAG, "assembleInParameters none alias name use device name: " + mIn.deviceName);
            mIn.dlnaName = mIn.deviceName;
        }
        // Both names are cut to 48 characters by Utils.limitAndReplaceString and written back only
        // when that changed them.
        String newdn = Utils.limitAndReplaceString(mIn.deviceName, DEVICE_NAME_MAX_LEN);
        String newadn = Utils.limitAndReplaceString(mIn.dlnaName, DEVICE_NAME_MAX_LEN);
        if (!newdn.equals(mIn.deviceName)) {
            mIn.deviceName = newdn;
        }
        if (!newadn.equals(mIn.dlnaName)) {
            mIn.dlnaName = newadn;
        }

        mIn.fps = DeviceStore.getFps();
        // A stored resolution is used only when it has exactly two positive values; if mIn still
        // has no positive size afterwards, it defaults to 1920x1080.
        int[] resolution = DeviceStore.getResolution(mContext);
        if (resolution.length == 2 && resolution[0] > 0 && resolution[1] > 0) {
            mIn.width = resolution[0];
            mIn.height = resolution[1];
        }

        if (mIn.width <= 0 || mIn.height <= 0) {
            mIn.width = 1920;
            mIn.height = 1080;
        }
        mIn.broadcastTimeout = Feature.sendAdvertisementsTimeout();
        // Broadcast state is a 1 or 0 flag copied from the cloud switch.
        if (CloudConfig.getInstance().isBroadcastEnabled()) {
            mIn.broadcastState = 1;
        } else {
            mIn.broadcastState = 0;
        }
        // For this one manufacturer string, a non-zero cloud DLNA type marks the DLNA manufacturer
        // flag.
        if ("xiaomi".equalsIgnoreCase(Session.getInstance().getManufacturer())) {
            if (CloudDlnaManager.getInstance().getDlnaType() != 0) {
                mIn.dlnaManufacturer = 1;
            }
        }
        // Each DLNA branding field from the cloud JSON replaces the matching mIn field only when
        // it is non-empty; unparseable JSON leaves all of them unchanged.
        String config = mSession.getDlnaConfig();
        if (!TextUtils.isEmpty(config)) {
            AuthSDKBean.DataEntity.DlnaConfigEntity dlnaConfigEntity = JsonBeanConverter.parse(config, AuthSDKBean.DataEntity.DlnaConfigEntity.class);
            if (dlnaConfigEntity != null) {
                if (!TextUtils.isEmpty(dlnaConfigEntity.cmp)) {
                    mIn.dlnaCompany = dlnaConfigEntity.cmp;
                }
                if (!TextUtils.isEmpty(dlnaConfigEntity.cmp_url)) {
                    mIn.dlnaCompanyURL = dlnaConfigEntity.cmp_url;
                }
                if (!TextUtils.isEmpty(dlnaConfigEntity.dv)) {
                    mIn.dlnaDeviceName = dlnaConfigEntity.dv;
                }
                if (!TextUtils.isEmpty(dlnaConfigEntity.dv_url)) {
                    mIn.dlnaDeviceURL = dlnaConfigEntity.dv_url;
                }
                if (!TextUtils.isEmpty(dlnaConfigEntity.dv_dec)) {
                    mIn.dlnaDeviceDescribe = dlnaConfigEntity.dv_dec;
                }
            }
        }
        //云配置中的dlna相关信息要设置到mIn中去后
        mIn.dlnaUUID = DeviceStore.getDlnaUUID(mContext);
        mIn.dlnaLelinkSwitch = CloudConfig.getInstance().isDlnaLelinkSwitchOn();
        mIn.authMode = DeviceStore.getAuthMode();
        // The password is kept only for the fixed auth mode; random and free modes send null to
        // the native side.
        if (mIn.authMode == AUTH_MODE_FIXED) {
            mIn.authPwd = DeviceStore.getAuthPwd();
        } else {
            mIn.authPwd = null;
        }
        int permissionMode = DeviceStore.getPermissionMode();
        // The permission block runs only when the SDK is not free and the permission mode is not
        // 4; it first syncs the data file with its backup through checkHpplayDat.
        if (!Feature.isSdkFree() && 4 != permissionMode) {
            checkHpplayDat();
            String path = ContextPath.jointPath(ContextPath.getPath("data_file"), "happyplay.dat");
            SinkLog.i(TAG, "path:" + path);
            SinkLog.i(TAG, "mAppId:" + mSession.mAppId);
            int type = DeviceStore.getDeviceType();
            String sn = DeviceStore.getSerialNumber();
            SinkLog.i(TAG, "mode:" + permissionMode);
            SinkLog.i(TAG, "type:" + type);
            SinkLog.i(TAG, "SN:" + sn);
            SinkLog.i(TAG, "backPath:" + DeviceStore.getBackupPath());
            mIn.permissionMode = permissionMode;
            mIn.permissionDid = DeviceStore.getPermissionDid();
            // With no stored permission DID, the MAC for the device type is used instead.
            if (TextUtils.isEmpty(mIn.permissionDid)) {
                mIn.permissionDid = MacAddressUtil2.getMacByType(mContext, type);
            }
            mIn.permissionPreSN = sn;
            // This replaces mIn.mac after deviceId was already derived, so the deviceId still
            // comes from the MAC read at the top of the method.
            mIn.mac = MacAddressUtil2.getMacByType(mContext, type);
        }

        if (mSession.getCustomSetting() != null) {
            // Any custom setting in the session turns on the broadcast direction flag.
            mIn.broadcastDirection = 1;
            SinkLog.i(TAG, "broadcastDirection");
        }
        if (CloudDlnaManager.getInstance().getDlnaType() != 0) {
            mIn.dlnaUPC = DeviceStore.getDlnaUpc();
        }
        // Any exception while reading the DES path is swallowed, leaving mIn.desPath as it was.
        try {
            if (CloudDlnaManager.getInstance().isDesPathEnabled()) {
                String desPathLicence = CloudDlnaManager.getInstance().getDesPath();
                mIn.desPath = desPathLicence;
            }
        } catch (Exception e) {

        }
        mIn.uid = "" + mSession.getUid();
        mIn.netCastVer = "2.0";
        mIn.channel = "LEBO-APK-" + BuildConfig.sAPKChannel + "-60049-" + BuildConfig.sBUVersion;
        mIn.appInfo = DeviceStore.getAppInfo();
        mIn.mdnsEnable = DeviceStore.isMdnsEnabled();
        int portMode = DeviceStore.getPortMode();

        // Port order: the ding flag or a stored 52245 forces PORT_DING; otherwise a non-random
        // port mode gives PORT_PIN; otherwise a stored positive port, else 0. For example, mode
        // PORT_RANDOM with stored port 8080 gives 8080.
        if (DingEntrance.isEnableDingModel || DeviceStore.getPort() == 52245) {
            mIn.port = PORT_DING;
        } else if (portMode != PORT_RANDOM) {
            mIn.port = PORT_PIN;
        } else {
            int port = DeviceStore.getPort();
            if (port > 0) {
                mIn.port = port;
            } else {
                mIn.port = PORT_RANDOM;
            }
        }
        mIn.serverPorts = ServerPortManager.getInstance().getServerPorts();
        mIn.domain = OrientationUtils.getDomain(mContext);
        mIn.videoFrameType = DeviceStore.getVideoFrameType();
        mIn.buildType = SinkBuildInfo.getBuildType();
        mIn.appKey = mSession.mAppId;
        mIn.sockWaitTimeOut = DeviceStore.getSockWaitTimeOut();
        mIn.teleControlPort = DeviceStore.getTeleControlPort();
        mIn.logBaseState = Utils.getBaseLogPrintSwitch();
        mIn.mirrorSyncType = Feature.getMirrorAudioVideoSync();
        mIn.lelinkfp2 = DeviceStore.getLelinkFp2();
        // Tunnel support is sent as 3 when enabled and 0 otherwise.
        mIn.tunnels = TunnelSupport.isTunnelEnabled() ? 3 : 0;
        mIn.drainage = AdapterHelper.getDrainage();
        SinkLog.i(TAG, "mIn: " + mIn.toString());
        return mIn;
    }

    /**
     * Called with a protocol; only a registered cast-ready callback can veto. For example, a
     * callback answer of 453 returns 453, while an answer of 500 returns 200.
     */
    public static int checkCastReady(int protocol) {
        if (Session.getInstance().mCastReadyCallback != null) {
            CastReadyBean castReadyBean = new CastReadyBean();
            castReadyBean.protocol = protocol;
            int stateCode = Session.getInstance().mCastReadyCallback.onCastReady(castReadyBean);
            if (stateCode == CAST_BADREQUEST_UNSTARNDARD) {
                return CAST_BADREQUEST_UNSTARNDARD;
            } else if (stateCode == CAST_OCCUPIED) {
                return CAST_OCCUPIED;
            }
        }
        return CAST_READY;
    }

    /**
     * Decodes the bytes with the platform charset and returns 1 when TunnelSupport reports
     * capability 6 for that device info, else 0.
     */
    public static int checkMultiMirror(byte[] bytes) {
        String devideInfo = new String(bytes);
        boolean needCloseMultiCast = TunnelSupport.isSupported(devideInfo, 6);
        if (needCloseMultiCast) {
            return 1;
        }
        return 0;
    }

    /**
     * A null PlayerStatus is ignored; otherwise it is marked alive when any UI session exists or
     * the audio player is not idle.
     */
    public static void getPlayerStatus(PlayerStatus playerStatus) {
        if (playerStatus == null) {
            return;
        }
        boolean isUIAlive = BridgeContext.getInstance().sessionMap.size() > 0;
        boolean isAudioAlive = Session.getInstance().mAudioPlayerStatus != PLAYER_STATUS_IDLE;
        SinkLog.i(TAG, "getPlayerStatus isUIAlive: " + isUIAlive + "  isAudioAlive: " + isAudioAlive);
        if (isUIAlive || isAudioAlive) {
            playerStatus.playerStatus = PLAYER_STATUS_ALIVE;
            // For an alive player, the source IP is copied from the dispatcher's current play info
            // when both exist; missing pieces are only logged and leave sourceIp untouched.
            Dispatcher dispatcher = BridgeContext.getInstance().bridge.getDispatcher();
            if (dispatcher != null) {
                OutParameters playInfo = dispatcher.getCurrentPlayInfo();
                if (playInfo != null) {
                    playerStatus.sourceIp = playInfo.sourceIp;
                } else {
                    SinkLog.w(TAG, "getPlayerStatus null playInfo");
                }
            } else {
                SinkLog.w(TAG, "getPlayerStatus null dispatcher");
            }
        } else {
            playerStatus.playerStatus = PLAYER_STATUS_IDLE;
        }

    }

    /**
     * Returns 1 when the source is forbidden or blacklisted, 2 when a restricted preempt mode
     * rejects it, and 0 to allow it. It needs a Bridge to have been built, because mContext and
     * BridgeContext.bridge are read.
     */
    public static int isLocalUserDenied(SourceInfo sourceBean) {
        String ip = null;
        if (sourceBean != null) {
            ip = sourceBean.sourceIp;
        }
        // The forbidden check runs even for a null source, with a null IP; a non-empty description
        // for that code is posted as a toast.
        int code = AdapterHelper.checkForbidden(mContext, ip, 0);
        if (code != 0) {
            SinkLog.w(TAG, "isLocalUserDenied forbiddenCast, sourceInfo:" + sourceBean);
            String tips = Feature.getForbiddenDes(code);
            if (!TextUtils.isEmpty(tips)) {
                if (BridgeContext.getInstance().bridge.mHandler != null) {
                    BridgeContext.getInstance().bridge.mHandler.obtainMessage(WHAT_TOAST, tips).sendToTarget();
                }
            }
            return 1;
        }
        // Without a uid or IP there is nothing to check against preempt rules, so the source is
        // allowed.
        if (sourceBean == null || (TextUtils.isEmpty(sourceBean.sourceUid) && TextUtils.isEmpty(sourceBean.sourceIp))) {
            SinkLog.w(TAG, "isLocalUserDenied invalid input " + sourceBean);
            return 0;
        }
        // Platform defaults to DEVICE_UNKNOWN and is taken from the source device map only when
        // the uid has an entry there.
        int platform = 200;
        if (!TextUtils.isEmpty(sourceBean.sourceUid)) {
            LelinkDeviceBean b = Session.getInstance().mSourceDeviceInfoMap.get(sourceBean.sourceUid);
            if (b != null) {
                platform = b.platform;
            }
        }
        // The preempt candidate carries the IP, the uid when present, and a MAC looked up from the
        // IP.
        PreemptBean bean = new PreemptBean(101, platform);
        bean.ip = sourceBean.sourceIp;
        if (!TextUtils.isEmpty(sourceBean.sourceUid)) {
            bean.setSourceUid(sourceBean.sourceUid);
        }
        if (!TextUtils.isEmpty(bean.ip)) {
            bean.mac = MacAddressUtil.getMacByIp(bean.ip);
        }

        SinkLog.i(TAG, "isLocalUserDenied cu:" + sourceBean.sourceUid + " lebop:" + EncryptUtil.logEncode(bean.ip) + " lebomc:" + EncryptUtil.logEncode(bean.mac));

        PreemptResult resultBean = PreemptManager.getInstance(mContext).checkPreempt(bean);
        int preemptMode = PreemptManager.getInstance(mContext).getPreemptMode();
        SinkLog.i(TAG, "isLocalUserDenied resultBean:" + resultBean + "  preemptMode:" + preemptMode);
        // Only a 453 result leads to a rejection; any other result, or a null one, allows the
        // source.
        if (resultBean != null && resultBean.code == 453) {
            // In mode 2, with the black-user tip turned off, the preempt listener gets
            // onRejectConnect with listType 2; with it on, the tip is posted to the handler.
            // Either way the source is denied with 1.
            if (preemptMode == 2) {
                SinkLog.i(TAG, "isLocalUserDenied show black user tip");
                boolean showTip = DeviceStore.isBlackUserTipEnabled();
                if (!showTip) {
                    SinkLog.i(TAG, "isLocalUserDenied ignore show black user");
                    if (Session.getInstance().mPreemptListener != null) {
                        PreemptInfo info = bean.toPreemptInfo();
                        info.listType = 2;
                        Session.getInstance().mPreemptListener.onRejectConnect(info);
                    }
                    return 1;
                }
                if (BridgeContext.getInstance().bridge.mHandler != null) {
                    BridgeContext.getInstance().bridge.mHandler.obtainMessage(WHAT_TIP_BLACK_USER, bean).sendToTarget();
                } else {
                    SinkLog.w(TAG, "isLocalUserDenied invalid handler");
                }
                return 1;
            } else if (preemptMode == 1) {
                if (PreemptManager.getInstance(mContext).hasPendingPreempt()) {
                    if (BridgeContext.getInstance().bridge.mHandler != null) {
                        BridgeContext.getInstance().bridge.mHandler.obtainMessage(WHAT_TIP_TEMP_RESTRICT).sendToTarget();
                    }
                }
                return 2;
            }
        }
        return 0;
    }

    /**
     * Forwards the raw delay bytes to the mirror transport delay listener, if one is set, and
     * always returns 0.
     */
    public static int notifyDelay(byte[] bytes) {
        if (Session.getInstance().mMirrorTransportDelayListener != null) {
            Session.getInstance().mMirrorTransportDelayListener.onMirrorTransportDelayCallback(bytes);
        }
        return 0;
    }

    /**
     * Decodes with the platform charset and writes to the SDK log; a failure is only logged, and 0
     * is always returned.
     */
    public static int notifyLog(byte[] bytes) {
        try {
            String logString = new String(bytes);
            SinkLog.writeLog(logString);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return 0;
    }

    /**
     * String form of notifyLog: logs the text with a marker, then writes it, always returning 0.
     */
    public static int notifyLog(String remote) {
        SinkLog.i(TAG, "tracetrace notifyLog " + remote);
        SinkLog.writeLog(remote);
        return 0;
    }

    /**
     * Mixes a MAC with the MD5 of the package name into twelve hex digits grouped as a colon MAC;
     * on any exception the input is returned unchanged.
     */
    public static String createDeviceId(String deviceId, String packageName) {
        StringBuilder ret = new StringBuilder();
        // Colons are removed so that raw holds the twelve ASCII hex characters; a shorter input
        // makes raw[i] throw, which the catch turns into returning the input.
        byte[] raw = deviceId.replace(":", "").getBytes();
        try {
            byte[] temp = MessageDigest.getInstance("MD5").digest(packageName.getBytes());
            // Each digit is the low nibble of the character code plus the signed digest byte. For
            // example, 'A' (65) plus a byte of -3 gives 62, which is 0x3E, so the digit is "e".
            for (int i = 0; i < 12; i++) {
                int sum = (raw[i] + temp[i]);
                ret.append(Integer.toHexString(sum & 0x0F));
            }
            //加上冒号
            String temp1 = ret.toString().replaceAll("(.{2})", "$1:");
            // The regex adds a colon after every pair, so "abcdef012345" becomes
            // "ab:cd:ef:01:23:45:", and the trailing colon is cut here.
            deviceId = temp1.substring(0, temp1.length() - 1);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        SinkLog.i(TAG, "createDeviceId deviceId:" + EncryptUtil.logEncode(deviceId));
        return deviceId;
    }

    /**
     * Writes the first six hex digits of the package name's MD5 into the first character of each
     * MAC octet. A null MAC throws before the try block, since toCharArray is called on it.
     */
    public static String createDeviceName(String deviceMac, String packageName) {
        char[] oldDeviceNames = deviceMac.toCharArray();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] use = md5.digest(packageName.getBytes());
            String str = "";
            // Appends two-digit hex bytes until the text is longer than 6 characters, which
            // happens after the fourth byte, giving 8 digits.
            for (int i = 0; i < use.length; i++) {
                String string = Integer.toHexString(use[i] & 0xFF);
                if (string.length() == 1) {
                    string = "0" + string;
                }
                str += string;//保证两位
                if (str.length() > 6) {
                    break;
                }
            }
            char[] usec = str.toCharArray();
            // A MAC needs at least 16 characters for positions 0 to 15. For example,
            // "11:22:33:44:55:66" with digits "a1b2c3d4" becomes "a1:12:b3:24:c5:36"; a shorter
            // MAC is returned unchanged.
            if (oldDeviceNames.length > 15 && usec.length > 5) {
                oldDeviceNames[0] = usec[0];
                oldDeviceNames[3] = usec[1];
                oldDeviceNames[6] = usec[2];
                oldDeviceNames[9] = usec[3];
                oldDeviceNames[12] = usec[4];
                oldDeviceNames[15] = usec[5];
                deviceMac = new String(oldDeviceNames);
            } else {
                SinkLog.w(TAG, "mac or packagename is broken, use default mac");
            }
        } catch (NoSuchAlgorithmException e) {
            SinkLog.w(TAG, e);
        }
        return deviceMac;
    }

    /**
     * Turns a relative validity period in seconds into an absolute time in epoch seconds and
     * registers the head and tail skip durations with PlaySpeedController.
     */
    final void configureDrama(OutParameters playInfo, boolean isJump) {
        long period = 0;
        // For example, a period of 600 at 1,000,000 seconds since the epoch sets every drama's
        // limitTime to 1,000,600; a period of 0 or below leaves the dramas untouched and the
        // period at 0.
        if (playInfo.period > 0) {
            period = System.currentTimeMillis() / 1000 + playInfo.period;
            for (DramaInfo drama : playInfo.urls) {
                drama.limitTime = period;
            }
        }
        // A jump keeps the URL id that PlaySpeedController already has and leaves
        // playInfo.limitTime unchanged; otherwise the play info's own URL id is used and its
        // limitTime is set, to 0 when there is no period.
        if (isJump) {
            PlaySpeedController.getInstance().setDurations(PlaySpeedController.getInstance().getCurrentUrlId(), playInfo.headduration, playInfo.tailduration);
        } else {
            playInfo.limitTime = period;
            PlaySpeedController.getInstance().setDurations(playInfo.urlID, playInfo.headduration, playInfo.tailduration);
        }
    }

    /**
     * Keeps the data file and its backup copy in step: whichever file exists is copied to the side
     * that is missing. When both or neither exist, nothing is copied; copy errors are logged, and
     * 0 is always returned.
     */
    final int checkHpplayDat() {
        if (Feature.isSdkFree()) {
            return 0;
        }
        String bakPath = DeviceStore.getBackupPath();
        SinkLog.i(TAG, "backupHpplayDat bakPath:" + bakPath);
        if (TextUtils.isEmpty(bakPath)) {
            return 0;
        }
        String datPath = ContextPath.jointPath(ContextPath.getPath("data_file"), "happyplay.dat");
        SinkLog.i(TAG, "backupHpplayDat datPath:" + datPath);
        try {
            File datFIle = new File(datPath);
            File bakFile = new File(bakPath);
            if (!bakFile.exists() && datFIle.exists()) {
                BPIFileUtil.copyFile(datFIle, bakFile);
                SinkLog.i(TAG, "backupHpplayDat backup dat");
            } else if (bakFile.exists() && !datFIle.exists()) {
                BPIFileUtil.copyFile(bakFile, datFIle);
                SinkLog.i(TAG, "backupHpplayDat recovery dat");
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return 0;
    }

    /**
     * Maps a published service back to its id by matching device name and registration type
     * against inParamMap. It returns 0 when nothing matches, which is also the key of the main
     * server's parameters.
     */
    final int findServiceID(OutParameters out) {
        SinkLog.i(TAG, "findServiceID start out: " + System.identityHashCode(out));
        Iterator it = mBridgeContext.inParamMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            SinkLog.i(TAG, "in key: " + entry.getKey() + " value: " + entry.getValue());
            if (TextUtils.equals(((InParameters) entry.getValue()).deviceName, out.deviceName)
                    && TextUtils.equals(((InParameters) entry.getValue()).regType, out.regType)) {
                return (int) entry.getKey();
            }
        }
        SinkLog.i(TAG, "findServiceID end");
        return 0;
    }

    /**
     * Returns 0 as soon as the work is queued with AsyncManager, so the result of starting the
     * server comes later through handler messages.
     */
    public int startServer() {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "startServer ignore so load failed");
            return -1;
        }
        // The first runnable rebuilds mIn and initialises the native server with it, so settings
        // changed since the last start take effect here.
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                assembleInParameters();
                _initServer(mIn);
                SinkLog.i(TAG, "_initServer done");
            }
        }, new Runnable() {
            @Override
            public void run() {
                // WHAT_SERVER_STARTED is posted before _startServer returns; any result other than
                // success then posts WHAT_SERVER_STOPED, so the handler sees a start followed by a
                // stop.
                mHandler.sendEmptyMessage(WHAT_SERVER_STARTED);
                int ret = _startServer();
                if (ret == CallBackkey.ZB_RequestResult_SUCCESS) {
                    return;
                }
                SinkLog.i(TAG, "startServer ret: " + ret);
                mHandler.sendEmptyMessage(WHAT_SERVER_STOPED);
            }
        });
        return 0;
    }

    public int removeBroadcastIp(String ip) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "removeBroadcastIp ignore so load failed");
            return -1;
        }
        SinkLog.i(TAG, "removeBroadcastIp ip:" + ip);
        _removeBroadcastIp(ip);
        return 0;
    }

    /**
     * A request for 0 fps is stored and sent as 30.
     */
    public int setMaxFps(int fps) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "setMaxFps ignore so load failed");
            return -1;
        }
        if (fps == 0) {
            fps = 30;
        }
        mIn.fps = fps;
        _setMaxFps(fps);
        return 0;
    }

    /**
     * The limited name is stored in mIn even when the state check fails, so it is used by the next
     * assembleInParameters. A successful change moves the state to STARTING, which blocks further
     * changes until the state is STARTED again.
     */
    public int changeDeviceName(String deviceName) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "changeDeviceName ignore so load failed");
            return -1;
        }
        SinkLog.i(TAG, "changeDeviceName");
        mIn.deviceName = Utils.limitAndReplaceString(deviceName, 48);
        if (Session.getInstance().mServerState.get() != SERVER_STARTED) {
            SinkLog.w(TAG, "changeDeviceName illegal state: " + Session.getInstance().mServerState.get());
            return -1;
        }

        _changeDeviceName(mIn.deviceName);
        Session.getInstance().mServerState.set(SERVER_STARTING);
        return 0;
    }

    /**
     * Unlike changeDeviceName, mIn is updated only when the server is started, so a rejected call
     * leaves the auth settings unchanged.
     */
    public int changeAuthMode(int authMode, String pwd) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "changeAuthMode ignore so load failed");
            return -1;
        }
        if (Session.getInstance().mServerState.get() != SERVER_STARTED) {
            SinkLog.w(TAG, "changeAuthMode illegal state: " + Session.getInstance().mServerState.get());
            return -1;
        }
        mIn.authMode = authMode;
        mIn.authPwd = pwd;
        _changeAuthMode(authMode, pwd);
        return 0;
    }

    /**
     * The new port is kept in mIn only while the server is started; otherwise -1 is returned and
     * nothing changes.
     */
    public int changeTeleControlPort(int port) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "changeTeleControlPort ignore so load failed");
            return -1;
        }
        if (Session.getInstance().mServerState.get() != SERVER_STARTED) {
            SinkLog.w(TAG, "changeTeleControlPort illegal state: " + Session.getInstance().mServerState.get());
            return -1;
        }
        mIn.teleControlPort = port;
        _changeTeleControlPort(port);
        return 0;
    }

    public int addBroadcastIp(String ip) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "addBroadcastIp ignore so load failed");
            return -1;
        }
        SinkLog.i(TAG, "addBroadcastIp ip:" + ip);
        _addBroadcastIp(ip);
        return 0;
    }

    public int setDrectionUseBroadcast(int broadcast) {
        if (!NativeLibLoader.loaded) {
            return -1;
        }
        SinkLog.i(TAG, "setDrectionUseBroadcast broadcast:" + broadcast);
        _setDrectionUseBroadcast(broadcast);
        return 0;
    }

    public int clearBroadcastIp() {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "clearBroadcastIp ignore so load failed");
            return -1;
        }
        SinkLog.i(TAG, "clearBroadcastIp ");
        _clearBroadcastIp();
        return 0;
    }

    /**
     * Returns null when the library is not loaded; otherwise it copies native entries in order up
     * to the first empty one. For example, ["a", "b", "", "c"] gives [a, b].
     */
    public ArrayList<String> getBroadcastIpList() {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "getBroadcastIpList ignore so load failed");
            return null;
        }
        SinkLog.i(TAG, "getBroadcastIpList ");
        ArrayList<String> broadcastIps = new ArrayList<String>();
        for (String ip : _getBroadcastIpList()) {
            if (!TextUtils.isEmpty(ip)) {
                broadcastIps.add(ip);
            } else {
                break;
            }
        }
        return broadcastIps;
    }

    public int getServerState() {
        return Session.getInstance().mServerState.get();
    }

    public int setHisiDonglePlayerMode(int type) {
        if (!NativeLibLoader.loaded) {
            return -1;
        }
        SinkLog.i(TAG, "setHisiDonglePlayerMode type:" + type);
        _setHisiDonglePlayerMode(type);
        return 0;
    }

    public int stopServer() {
        return stopServer(false);
    }

    /**
     * With keepPush and an active dispatcher, a stop-cast timeout is rescheduled for
     * DELAY_STOP_CAST; then WHAT_STOP_UI is posted with keepPush as a Boolean, and the native
     * server is stopped.
     */
    public int stopServer(boolean keepPush) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "stopServer ignore so load failed");
            return -1;
        }
        SinkLog.i(TAG, "stopServer keepPush: " + keepPush);
        if (keepPush) {
            if (BusinessManager.getInstance().getCurrentDispatcher() != null) {
                mHandler.removeMessages(WHAT_STOP_CAST_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(WHAT_STOP_CAST_TIMEOUT, DELAY_STOP_CAST);
            }
        }
        // Any earlier WHAT_STOP_UI still in the queue is removed, so only the latest keepPush
        // value reaches the handler.
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_STOP_UI);
            Message message = mHandler.obtainMessage();
            message.what = WHAT_STOP_UI;
            message.obj = keepPush;
            mHandler.sendMessage(message);
        }
        _stopServer();
        // Clearing inParamMap also removes the key 0 entry the constructor added, and every
        // reverse control is stopped before the state becomes STOPPING.
        mBridgeContext.inParamMap.clear();
        ReverseControlManager.getInstance().stopAll();
        Session.getInstance().mServerState.set(SERVER_STOPPING);
        return 0;
    }

    @Deprecated
    public void setPreemptMode(int mode) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "setPreemptMode ignore so load failed");
            return;
        }
        _setPreemptMode(mode);
    }

    /**
     * Only sets the name used by the next assembleInParameters; nothing is sent to the native
     * server.
     */
    public void setDeviceName(String deviceName) {
        mIn.deviceName = deviceName;
    }

    public void setResolution(int width, int height) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "setResolution ignore so load failed");
            return;
        }
        // The resolution is stored in mIn before the native call, so a restart keeps it unless
        // DeviceStore has a valid stored resolution.
        mIn.width = width;
        mIn.height = height;
        _setResolution(width, height);
    }

    /**
     * whether m so info is same with C so info
     */
    public boolean soInfoCheck() {
        // Compares the native library's version string with the value this Java layer expects; an
        // empty or different value returns false and logs an error.
        String info = getLelinkSoInfo(INFO_TYPE_VERSION);
        if (!TextUtils.isEmpty(info) && TextUtils.equals(info, "26512")) {
            return true;
        } else {
            SinkLog.e(TAG, "soInfoCheck liblelink.so mismatch \n version:" + info + " / 26512");
        }
        return false;
    }

    /**
     * Returns an empty string when the library is not loaded; a linkage Error from the call is
     * caught and logged, so the string stays empty.
     */
    private String getLelinkSoInfo(int type) {
        String info = "";
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "getLelinkSoInfo ignore so load failed");
            return info;
        }
        try {
            info = _getLelinkSoInfo(type);
        } catch (Error e) {
            SinkLog.e(TAG, "no crash,getLelinkSoInfo: " + e);
        }
        SinkLog.i(TAG, "getLelinkSoInfo info:" + info);
        return info;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    public Dispatcher getDispatcher() {
        return mDispatcher;
    }

    /**
     * Resolves the native session id, preferring the id of the matching play info, and tells the
     * native layer to load it; an Error from the call is logged, not thrown.
     */
    public void load(String sessionID) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "load ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "load key: " + sessionID);
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
        }
        if (mBridgeContext != null) {
            SinkLog.i(TAG, "load sessionID: " + convertedID);
            try {
                _load(convertedID);
            } catch (Error e) {
                SinkLog.w(TAG, "load by sessionID failed, " + e);
            }
        }
    }

    /**
     * Posts a processed clone of the event to the handler and hands the same clone to the
     * dispatcher's reporter. It needs setDispatcher to have been called first, because mDispatcher
     * is used without a null check.
     */
    public void notify(OutParameters out) {
        if (out == null) {
            SinkLog.w(TAG, "ERROR: null from bridge!");
            return;
        }
        // postProcess runs on the original before cloning, so the copy carries the processed
        // fields, and later changes to the caller's object cannot affect the queued message.
        out.postProcess();
        OutParameters outCopy = out.clone();
        // Server info events are not logged, since they can come often.
        if (out.what != WHAT_SERVER_INFO) {
            SinkLog.i(TAG, "notify: what: " + out.what);
            SinkLog.i(TAG, "notify: out: " + out.toString());
            SinkLog.i(TAG, "notify: address:" + System.identityHashCode(outCopy));
        }
        //start/updateMedia 补全部分字段信息
        if (outCopy.what == WHAT_SERVER_CAST
                || outCopy.what == WHAT_MEDIA_ASSETS
                || outCopy.what == WHAT_LELINK_FP_ALBUM_URL) {
            PlayInfoComplementer.complement(mContext, outCopy);
        }

        Message msg = mHandler.obtainMessage();
        msg.what = outCopy.what;
        msg.obj = outCopy;
        mHandler.sendMessage(msg);
        mDispatcher.startReport(outCopy);
    }

    /**
     * Wraps pass-through data with its uid and session id and posts it as WHAT_PASS_THROUGH; null
     * data or a missing handler drops it with a warning.
     */
    public void notifyPassThroughData(String uid, String sessionID, String data) {
        if (data == null || mHandler == null) {
            SinkLog.w(TAG, "passthrough ERROR: null from bridge! ");
            return;
        }
        SinkLog.i(TAG, "passThrough data");
        PassThroughData pData = new PassThroughData();
        pData.uid = uid;
        pData.sessionId = sessionID;
        pData.data = data;
        mHandler.obtainMessage(WHAT_PASS_THROUGH, pData).sendToTarget();
    }

    @Override
    protected void finalize() {
        SinkLog.i(TAG, "finalize");
        try {
            super.finalize();
        } catch (Throwable e) {
            SinkLog.w(TAG, e);
        }
        if (!NativeLibLoader.loaded) {
            return;
        }
        _finalize();
    }

    /**
     * Start, pause and the other control methods share one routing: net-cast sessions go to
     * PublicCastClient, cloud mirror, ding and USB sessions are ignored, and the rest go to native
     * code under the play info's session id.
     */
    @Override
    public void start(String sessionID) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "start ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "start key: " + sessionID);
        // Without a matching play info, the id converted by OutParameters is used and the drama id
        // stays "0".
        OutParameters playInfo = getOutParameter(sessionID);
        String dramaID = DEFAULT_DRAMA_ID;
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            dramaID = playInfo.dramaID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                PublicCastClient.getInstance().sendStart(convertedID);
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        // A play info with an empty drama id falls back to "0", because the native call needs a
        // drama id.
        if (TextUtils.isEmpty(dramaID)) {
            dramaID = DEFAULT_DRAMA_ID;
        }
        if (mBridgeContext != null) {
            _start(convertedID, dramaID);
        }
    }

    @Override
    public void pause(String sessionID) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "pause ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "pause key: " + sessionID);
        OutParameters playInfo = getOutParameter(sessionID);
        String dramaID = DEFAULT_DRAMA_ID;
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            dramaID = playInfo.dramaID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                PublicCastClient.getInstance().sendPause(convertedID);
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        if (TextUtils.isEmpty(dramaID)) {
            dramaID = DEFAULT_DRAMA_ID;
        }
        if (mBridgeContext != null) {
            _pause(convertedID, dramaID);
        }
    }

    /**
     * force selects STOP_ALL (0) and a normal stop STOP_REMOTE_PLAYER (1) in the multiple-cast and
     * pop-mirror paths; in multiple-cast mode the sessionID is used directly as the controller
     * key.
     */
    @Override
    public void stop(String sessionID, boolean force) {
        if (AdapterHelper.isMultipleCastEnabled()) {
            //多投屏下sessionID就是key
            OutParameters current = MultipleCastController.getInstance().getByKey(sessionID);
            if (current == null) {
                return;
            }
            if (force) {
                stopNative(current, current.sessionID, 0);
            } else {
                stopNative(current, current.sessionID, 1);
            }
            return;
        }

        // The pop-mirror path ignores the given sessionID and stops the current pop-mirror play
        // info.
        if (Feature.isPopMirrorEnable()) {
            OutParameters current = PopMirrorManager.getInstance().getCurrent();
            if (current == null) {
                SinkLog.w(TAG, "stop playInfo is null");
                return;
            }
            if (force) {
                stopNative(current, current.sessionID, 0);
            } else {
                stopNative(current, current.sessionID, 1);
            }
            return;
        }

        // Normal path: protocols handled outside the native library are torn down by their own
        // entrances and return early; everything else goes through the native stop below.
        SinkLog.i(TAG, "stop key: " + sessionID + " force: " + force);
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            // The preempt processor is told about the stop before any protocol-specific teardown.
            PreemptProcessor.getInstance(mContext).handleStop(playInfo);
            convertedID = playInfo.sessionID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                SinkLog.w(TAG, "net cast stop");
                PublicCastClient.getInstance().sendStop(convertedID, playInfo.urlID, "1");
                CastUtils.releaseSession(playInfo);
                return;
            }
            // USB, cloud mirror and ding sessions stop their renderer or recorder, release the
            // session, and also stop any mirror audio player tied to the same session.
            if (protocol == PROTOCOL_USB) {
                SinkLog.w(TAG, "stop usb cast");
                UsbEntrance entrance = UsbEntrance.getInstance();
                if (entrance != null) {
                    entrance.stopRecord(playInfo.sessionID, playInfo.mimeType);
                }
                CastUtils.releaseSession(playInfo);
                stopMirrorAudio(playInfo);
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR) {
                if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null) {
                    PublicCastClient.getInstance().getCloudMirrorEntrance().stopRender(playInfo.sessionID, playInfo.mimeType);
                }
                CastUtils.releaseSession(playInfo);
                stopMirrorAudio(playInfo);
                return;
            }
            if (protocol == PROTOCOL_NET_DING) {
                DingEntrance.getInstance().stopRender(playInfo.sessionID, playInfo.mimeType);
                CastUtils.releaseSession(playInfo);
                stopMirrorAudio(playInfo);
                return;
            }
        } else {
            SinkLog.i(TAG, "stop find playInfo failed");
        }
        // Native stops need a session map and a non-empty id; either missing ends the call.
        if (mBridgeContext == null || mBridgeContext.sessionMap == null
                || TextUtils.isEmpty(sessionID)) {
            SinkLog.w(TAG, "something wrong");
            return;
        }
        // A forced stop ends every session through forceStopAll, then stops each registered
        // reverse control and the outside reverse control.
        if (force) {
            SinkLog.i(TAG, "stop forceStopConnect");
            forceStopAll();
            Iterator it = mBridgeContext.reverseControls.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                SinkLog.i(TAG, "stop player: " + entry.getKey());
                IReverseControl player = (IReverseControl) entry.getValue();
                player.stop();
            }
            if (OutsideReverseControl.getInstance() != null) {
                SinkLog.i(TAG, "stop forceStopConnect stop outside player");
                OutsideReverseControl.getInstance().stop();
            }

        } else {
            // Finds the session whose key equals the given id and releases it; only the first
            // match is used.
            SinkLog.i(TAG, "dying sessions: " + mBridgeContext.sessionMap.entrySet().size());
            Iterator<Map.Entry<String, OutParameters>> sessions = mBridgeContext.sessionMap.entrySet().iterator();
            OutParameters dyingSession = null;
            while (sessions.hasNext()) {
                Map.Entry<String, OutParameters> entry = sessions.next();
                if (TextUtils.equals(entry.getValue().getKey(), sessionID)) {
                    dyingSession = entry.getValue();
                    CastUtils.releaseSession(dyingSession);
                    break;
                }
            }
            SinkLog.i(TAG, "dying session: " + dyingSession);
            // If no session matches, it was already stopped, so no native stop is sent a second
            // time.
            if (dyingSession == null) {
                SinkLog.i(TAG, "session already be stopped");
                return;
            }
            if (TextUtils.isEmpty(convertedID)) {
                SinkLog.w(TAG, "stop sessionID is empty");
                return;
            }
            // The stop type is chosen by comparing the dying session with the latest one, so with
            // no latest session nothing is stopped natively.
            OutParameters latestSession = BridgeContext.getInstance().latestParameters;
            SinkLog.i(TAG, "latest session: " + latestSession);
            if (latestSession == null) {
                SinkLog.i(TAG, "stop ignore, reason: latest is null");
                return;
            }
            // Starts by stopping only the player, and widens to STOP_ALL when the dying session
            // does not share the latest one's connection.
            int type = STOP_REMOTE_PLAYER;
            // Both LELINK mirror: a photo from a different source IP stops all, anything else
            // stops the player only.
            if (dyingSession.protocol == latestSession.protocol
                    && dyingSession.protocol == PROTOCOL_LELINK
                    && dyingSession.castType == latestSession.castType
                    && dyingSession.castType == CASTTYPE_MIRROR) {
                if (dyingSession.mimeType == MIMETYPE_PHOTO
                        && !TextUtils.equals(dyingSession.sourceIp, latestSession.sourceIp)) {
                    SinkLog.i(TAG, "lelink photo, stop all");
                    type = STOP_ALL;
                } else {
                    SinkLog.i(TAG, "lelink non-photo, stop player only");
                }
            } else if (dyingSession.protocol == latestSession.protocol
                    && TextUtils.equals(dyingSession.sourceIp, latestSession.sourceIp)) {
                // Same protocol and IP: the player alone is stopped only if the latest IP is
                // non-empty and appears in the converted id. For example, IP A with an id
                // containing A gives STOP_REMOTE_PLAYER, but an empty IP gives STOP_ALL.
                if (TextUtils.isEmpty(latestSession.sourceIp)
                        || !convertedID.contains(latestSession.sourceIp)) {
                    type = STOP_ALL;
                }
            } else {
                // A different protocol or IP means the dying session is not the current
                // connection, so both the socket and the player are stopped.
                SinkLog.i(TAG, "different protocol/ip, stop socket and player");
                type = STOP_ALL;
            }

            // In conference mode a player-only stop becomes STOP_ALL when the two sessions have
            // different non-empty ids.
            if (Feature.getConferenceType() != 0 && type != STOP_ALL) {//多连接场景
                String latestSessionId = latestSession.sessionID;
                String dyingSessionId = dyingSession.sessionID;
                if (!TextUtils.isEmpty(latestSessionId) && !TextUtils.isEmpty(dyingSessionId)) {
                    if (!latestSessionId.equals(dyingSessionId)) {
                        SinkLog.i(TAG, "stop, lastSessionID:" + latestSessionId);
                        SinkLog.i(TAG, "stop dyingSessionID:" + dyingSessionId);
                        SinkLog.i(TAG, "Conference scene， different sessionID, stop socket and player");
                        type = STOP_ALL;
                    }
                }
                // audio mirror from iOS/Mac under control mode 101 stops everything
                int controlMode = CastControlManager.getInstance().getControlType(latestSession.sessionID);
                if (type != STOP_ALL
                        && controlMode == 101
                        && latestSession.castType == CASTTYPE_MIRROR
                        && latestSession.mimeType == MIMETYPE_AUDIO
                        && latestSession.protocol == PROTOCOL_LELINK2
                        && (latestSession.sourceDeviceType == DEVICE_IOS
                        || latestSession.sourceDeviceType == DEVICE_MAC)) {
                    type = STOP_ALL;
                }
            }

            // The native stop runs through AsyncManager, while the session release, mirror audio
            // stop and interceptor callback below run right away in this call.
            final int finalType = type;
            final String finalID = convertedID;
            AsyncManager.getInstance().exeRunnable(new Runnable() {
                @Override
                public void run() {
                    stopNative(playInfo, finalID, finalType);
                }
            }, null);
            // The interceptor receives the same stop type that was sent to native code.
            CastStateUtil.setState("stop");
            SinkLog.i(TAG, "stop sessionID: " + convertedID + " type: " + type);
            CastUtils.releaseSession(playInfo);
            stopMirrorAudio(playInfo);
            CastInterceptor.getInstance().onStopCast(playInfo, type);
        }
    }

    /***
     * @param playInfo 停止的playInfo
     * @param sessionID c层的id
     */

    public void stopNative(OutParameters playInfo, String sessionID, int type) {
        // Skips native stops unless the server is STARTED, so stops during start or shutdown are
        // dropped. A PC source is first sent a stop event carrying the stop type.
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "stop ignore so load failed");
            return;
        }
        if (Session.getInstance().mServerState.get() != SERVER_STARTED) {
            SinkLog.w(TAG, "stopNative illegal state: " + Session.getInstance().mServerState.get());
            return;
        }
        // The PC event is sent before _stop, while the pass-through session to the source may
        // still be open.
        sendPCEventMessage(playInfo, type);
        String dramaID = DEFAULT_DRAMA_ID;
        if (playInfo != null) {
            // A null play info or an empty drama id falls back to drama "0".
            dramaID = playInfo.dramaID;
        }
        if (TextUtils.isEmpty(dramaID)) {
            dramaID = DEFAULT_DRAMA_ID;
        }

        if (playInfo != null && playInfo.isMultiMirror && playInfo.multiSession != null) {
            // multi-mirror sessions are stopped by their shared multi-session id
            _stop(playInfo.multiSession.sessionId, type, dramaID);
        } else {
            _stop(sessionID, type, dramaID);
        }
    }

    /**
     * Net-cast durations go to PublicCastClient; cloud mirror, ding and USB sessions are skipped,
     * and the rest go to native code.
     */
    @Override
    public void setDuration(String sessionID, int duration) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "setDuration ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "setDuration sessionID: " + sessionID + " duration: " + duration);
        // Resetting the counter makes the first position update of a new duration get logged.
        mPositionCount = 0;
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                PublicCastClient.getInstance().sendDuration(convertedID, duration);
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        if (mBridgeContext != null) {
            _setDuration(convertedID, duration);
        }
    }

    @Override
    public void setCurrentPosition(String sessionID, int position) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "setCurrentPosition ignore so load failed");
            return;
        }
        // Logs only on counts 0, 5, 10 and so on, to keep frequent position updates out of the
        // log.
        if (mPositionCount % 5 == 0) {
            SinkLog.i(TAG, "setCurrentPosition sessionID: " + sessionID + " position: " + position);
        }
        mPositionCount++;
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                PublicCastClient.getInstance().sendPeriodStatus(convertedID, position);
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        if (mBridgeContext != null) {
            _setCurrentPosition(convertedID, position);
        }
    }

    /**
     * Sends volume data to native code under the resolved session id, with no protocol routing, so
     * it also applies to net-cast and mirror sessions.
     */
    public void updateVolume(String sessionID, int volume, int duration) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "updateVolume ignore so load failed");
            return;
        }
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
        }
        _setVolume(convertedID, volume, duration);
    }

    @Override
    public void updateVolume(String sessionID) {
        int current = mVolumeControl.getVolumeLevel();
        int volume = mVolumeControl.getVolumeValue();
        SinkLog.i(TAG, "updateVolume sessionID: " + sessionID + " " + volume + "/" + current);
        // Passes the controller's volume level as the second argument and its volume value as the
        // third.
        updateVolume(sessionID, current, volume);
    }

    /**
     * Marks the completion as coming from a play list, so realComplete sends "2" to net-cast peers
     * and 1 to native code.
     */
    public void completeFromPlayList(String sessionID) {
        realComplete(sessionID, Bridge.STOP_ON_PLAY_LIST_COMPLETE);
    }

    @Override
    public void complete(String sessionID) {
        realComplete(sessionID, Bridge.STOP_ON_COMPLETE);
    }

    /**
     * Removes the session from sessionMap before routing, so it leaves the map even for net-cast,
     * cloud mirror, ding and USB sessions that never reach _complete.
     */
    private void realComplete(String sessionID, String fromPlayList) {
        if (TextUtils.isEmpty(sessionID)) {
            SinkLog.i(TAG, "complete invalid input");
            return;
        }
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "complete ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "complete sessionID: " + sessionID);
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        CastUtils.removeFromSessions(mBridgeContext.sessionMap, playInfo);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                PublicCastClient.getInstance().sendStop(convertedID, playInfo.urlID, fromPlayList);
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        // Only the play-list flag becomes 1; a plain complete ("0") sends 0.
        int fp = 0;
        if (Bridge.STOP_ON_PLAY_LIST_COMPLETE.equals(fromPlayList)) {
            fp = 1;
        }
        _complete(convertedID, fp);
    }

    /**
     * Seek start and seek complete are not forwarded for net-cast sessions either, only for
     * sessions handled by the native library.
     */
    @Override
    public void seekStart(String sessionID, int position) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "seekStart ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "seekStart sessionID: " + sessionID);
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        _seekStart(convertedID, position);
    }

    @Override
    public void seekComplete(String sessionID, int position) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "seekComplete ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "seekComplete sessionID: " + sessionID);
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        _seekComplete(convertedID, position);
    }

    @Override
    public void setError(String sessionID, int what, int extra) {
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                return;
            }
        }
    }

    /**
     * Forwards player info codes to native code, skipping net-cast, cloud mirror, ding and USB
     * sessions.
     */
    @Override
    public void setInfo(String sessionID, int what, int extra) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "setInfo ignore so load failed");
            return;
        }
        SinkLog.i(TAG, "setInfo sessionID: " + sessionID + "position: what/extra: " + what + "/" + extra);
        OutParameters playInfo = getOutParameter(sessionID);
        String convertedID = OutParameters.covertSessionID(sessionID);
        if (playInfo != null) {
            convertedID = playInfo.sessionID;
            int protocol = playInfo.protocol;
            if (protocol == PROTOCOL_NET_CAST) {
                return;
            }
            if (protocol == PROTOCOL_CLOUD_MIRROR
                    || protocol == PROTOCOL_NET_DING
                    || protocol == PROTOCOL_USB) {
                return;
            }
        }
        if (mBridgeContext != null) {
            _setInfo(convertedID, what, extra);
        }
    }

    /**
     * Builds a separate InParameters for an extra published service and registers it under
     * serviceID so findServiceID can map it back. It returns 0 whatever the native call returns,
     * and -1 for a null parameter or an unloaded library.
     */
    public int publishService(int serviceID, PublishParameter publishParameter) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "publishService ignore so load failed");
            return -1;
        }
        SinkLog.i(TAG, "publishService");
        if (publishParameter == null) {
            SinkLog.i(TAG, "ignore publish: " + publishParameter);
            return -1;
        }
        InParameters inParameters = new InParameters();
        inParameters.deviceName = Utils.limitAndReplaceString(publishParameter.serviceName, DEVICE_NAME_MAX_LEN);
        inParameters.regType = publishParameter.regType;
        inParameters.domain = publishParameter.domain;
        inParameters.host = publishParameter.host;
        inParameters.port = publishParameter.port;
        String[] keys = null;
        String[] values = null;
        // The TXT record map is flattened into parallel key and value arrays in the map's
        // iteration order; a null map leaves both arrays null.
        if (publishParameter.txtRecord != null) {
            keys = new String[publishParameter.txtRecord.size()];
            values = new String[publishParameter.txtRecord.size()];
            int index = 0;
            for (Map.Entry<String, String> entry : publishParameter.txtRecord.entrySet()) {
                keys[index] = entry.getKey();
                values[index] = entry.getValue();
                index++;
            }
        }
        inParameters.txtKeys = keys;
        inParameters.txtValues = values;
        // An id of 0 would replace the main server's parameters stored under key 0.
        mBridgeContext.inParamMap.put(serviceID, inParameters);
        _publishService(inParameters);
        return 0;
    }

    /**
     * Synchronized so only one thread at a time sends local pass-through data; the length sent is
     * the byte count in the platform charset, and the native result is returned as it is.
     */
    private synchronized int passThroughLocal(String sessionId, String data) {
        if (!NativeLibLoader.loaded) {
            SinkLog.w(TAG, "passThroughLocal ignore so load failed");
            return -1;
        }
        SinkLog.i(TAG, "passThroughLocal ");
        return _sendPassThroughData(sessionId, data, data.getBytes().length);
    }

    /**
     * Sends through the cloud channel only when GSLB is valid; the data is wrapped under parameter
     * key 0. It returns 0 on success and -1 otherwise.
     */
    private int passThroughNet(String uid, String data, boolean createSocketIfNeed) {
        if (!CloudConfig.getInstance().isGslbValid()) {
            SinkLog.w(TAG, "passThroughNet ignore, invalid gslb");
            return -1;
        }
        JsonParamBuilder jsonParamBuilder = new JsonParamBuilder();
        jsonParamBuilder.put(0, data);
        boolean result;
        // createSocketIfNeed selects sendPass, which may open a connection, instead of
        // sendPassIgnoreConnect, which uses only an existing one.
        if (createSocketIfNeed) {
            result = PublicCastClient.getInstance().sendPass(uid, jsonParamBuilder.toString());
        } else {
            result = PublicCastClient.getInstance().sendPassIgnoreConnect(uid, jsonParamBuilder.toString());
        }
        if (result) {
            return 0;
        }
        return -1;
    }

    /**
     * Looks up by exact key first, then scans sourceMap for an entry whose session id matches the
     * converted id, skipping net-cast entries, and returns null when neither finds one.
     */
    private OutParameters getOutParameter(String sessionID) {
        OutParameters playInfo = mSession.sourceMap.get(sessionID);
        if (playInfo != null) {
            return playInfo;
        } else {
            // An empty converted id skips the scan entirely.
            String real = OutParameters.covertSessionID(sessionID);
            if (!TextUtils.isEmpty(real)) {
                Iterator<OutParameters> iterator = mSession.sourceMap.values().iterator();
                while (iterator.hasNext()) {
                    try {
                        OutParameters parameters = iterator.next();
                        if (TextUtils.equals(real, parameters.sessionID)) {
                            if (parameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                                continue;
                            } else {
                                SinkLog.i(TAG, "getOutParameter find playInfo from sessionID");
                                return parameters;
                            }
                        }
                    } catch (Exception e) {
                        SinkLog.w(TAG, e);
                    }
                }
            }
        }
        SinkLog.w(TAG, "getOutParameter can not find playInfo");
        return null;
    }

    /**
     * Chooses the channel from the pass device info: unknown devices go over the network without a
     * new socket and always get 0 back; known devices need a session id and support for the
     * message type.
     */
    public int sendPassThroughData(String uid, String data, int type) {
        if (TextUtils.isEmpty(data)) {
            SinkLog.w(TAG, "sendPassThroughData invalid input");
            return -1;
        }
        SinkLog.i(TAG, "sendPassThroughData length: " + data.getBytes().length);
        PassDeviceInfo deviceInfo = PassManager.getInstance().getDeviceInfo(uid);
        if (deviceInfo == null) {
            passThroughNet(uid, data, false);
            return 0;
        }
        if (TextUtils.isEmpty(deviceInfo.sessionId)) {
            SinkLog.i(TAG, "sendPassThroughData can not find valid pass session " + deviceInfo);
            return -1;
        }
        if (!deviceInfo.isSupport(type)) {
            SinkLog.i(TAG, "sendPassThroughData nonsupport " + type);
            return -1;
        }
        // linkType 2 uses the network with a socket created as needed; linkType 1 tries the local
        // native channel first. Any other linkType returns -1.
        switch (deviceInfo.linkType) {
            case 2:
                return passThroughNet(uid, data, true);
            case 1:
                int result = passThroughLocal(deviceInfo.sessionId, data);
                // A positive local result is returned; 0 or a negative result also sends the same
                // data over the network without creating a socket.
                if (result > 0) {
                    return result;
                }
                return passThroughNet(uid, data, false);
        }
        SinkLog.w(TAG, "sendPassThroughData never should be here");
        return -1;
    }

    /**
     * Only PC sources with a sourceID and a uid are told about a stop; the event carries the stop
     * type as its reason and goes out as pass-through type 27.
     */
    final void sendPCEventMessage(OutParameters playInfo, int stopReason) {
        if (playInfo == null || playInfo.sourceID == null
                || TextUtils.isEmpty(playInfo.sourceUid)
                || playInfo.sourceDeviceType != DEVICE_PC) {
            return;
        }
        PCEventBean bean = new PCEventBean();
        bean.uri = playInfo.urlID;
        bean.event = 1;
        bean.msg = new PCEventBean.EventMessage();
        bean.msg.stopReason = stopReason;
        String message = PassMessageBuilder.buildMessage(mContext, playInfo.sessionID, bean);
        int result = sendPassThroughData(playInfo.sourceUid, message, 27);
        SinkLog.i(TAG, "sendPCEventMessage result: " + result);
    }

    /**
     * Sends a key event to a known pass device as type 29, using its pass session id; unknown uids
     * are only logged.
     */
    public void sendRemoteControlEvent(String deviceUid, int keyCode, int action) {
        RemoteControlEventBean rbean = new RemoteControlEventBean();
        rbean.keyCode = keyCode;
        rbean.action = action;
        PassDeviceInfo rdevice = PassManager.getInstance().getDeviceInfo(deviceUid);
        if (rdevice == null) {
            SinkLog.w(TAG, "sendRemoteControlEvent bean is null cuid: " + deviceUid);
            return;
        }
        String rmessage = PassMessageBuilder.buildMessage(mContext, rdevice.sessionId, rbean);
        int rresult = sendPassThroughData(deviceUid, rmessage, 29);
        SinkLog.i(TAG, "sendRemoteControlEvent result: " + rresult + ", keyCode:" + keyCode + ", action:" + action);
    }

    /**
     * Tells the source to pause or resume its mirror, with action set to pauseFlag, as type 26; it
     * needs a source uid.
     */
    public void sendMirrorPauseMessage(OutParameters playInfo, int pauseFlag) {
        if (playInfo == null || TextUtils.isEmpty(playInfo.sourceUid)) {
            SinkLog.w(TAG, "sendMirrorPauseMessage invalid sourceUid: ");
            return;
        }
        MirrorControlBean mbean = new MirrorControlBean();
        mbean.uri = playInfo.urlID;
        mbean.actionType = 0;
        mbean.action = pauseFlag;
        String mmessage = PassMessageBuilder.buildMessage(mContext, playInfo.sessionID, mbean);
        SinkLog.i(TAG, "sendMirrorPauseMessage msg: " + mmessage);
        int result = sendPassThroughData(playInfo.sourceUid, mmessage, 26);
        SinkLog.i(TAG, "sendMirrorPauseMessage result: " + result);
    }

    /**
     * Acts only for mirror video sessions, and only when the shared audio player is playing the
     * same session id.
     */
    private void stopMirrorAudio(OutParameters playInfo) {
        if (playInfo == null) {
            return;
        }
        // The mirror's audio runs in a separate AudioPlayerWrapper, so stopping the video does not
        // stop it by itself.
        if (playInfo.castType != CASTTYPE_MIRROR) {
            return;
        }
        if (playInfo.mimeType != MIMETYPE_VIDEO) {
            return;
        }

        AudioPlayerWrapper audioPlayer = AudioPlayerWrapper.getInstance();
        if (audioPlayer == null) {
            return;
        }
        OutParameters currentPlay = audioPlayer.getPlayInfo();
        // The player is stopped and its singleton released before the protocol entrance is asked
        // to stop the audio stream, then the audio session is released.
        if (currentPlay != null
                && TextUtils.equals(currentPlay.sessionID, playInfo.sessionID)) {
            SinkLog.i(TAG, "stopMirrorAudio " + playInfo.getKey());
            audioPlayer.stopPlayer();
            AudioPlayerWrapper.releaseInstance();
            if (playInfo.protocol == PROTOCOL_CLOUD_MIRROR) {
                if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null) {
                    PublicCastClient.getInstance().getCloudMirrorEntrance().stopRender(currentPlay.sessionID, currentPlay.mimeType);
                }
            } else if (playInfo.protocol == PROTOCOL_NET_DING) {
                DingEntrance.getInstance().stopRender(currentPlay.sessionID, currentPlay.mimeType);
            } else if (playInfo.protocol == PROTOCOL_USB) {
                UsbEntrance entrance = UsbEntrance.getInstance();
                if (entrance != null) {
                    entrance.stopRecord(currentPlay.sessionID, currentPlay.mimeType);
                }
            }
            CastUtils.releaseSession(currentPlay);
        }
    }

    /**
     * Stops every session in sessionMap with one stop type, chosen from the current protocol of
     * CastControlManager: USB gives 3, cloud mirror 4, ding 5, and all others STOP_ALL.
     */
    final void forceStopAll() {
        if (mBridgeContext == null || mBridgeContext.sessionMap == null) {
            SinkLog.w(TAG, "forceStopAll something wrong");
            return;
        }

        int type = STOP_ALL;
        CastControlManager controlManager = CastControlManager.getInstance();
        if (controlManager != null) {
            int protocol = controlManager.getCurrentProtocol();
            if (protocol == PROTOCOL_USB) {
                type = STOP_REMOTE_CONTROLLER_FORCE_STOP;
            } else if (protocol == PROTOCOL_CLOUD_MIRROR) {
                type = STOP_USER_EXIT;
            } else if (protocol == PROTOCOL_NET_DING) {
                type = STOP_SERVER;
            }
        }

        SinkLog.i(TAG, "forceStopAll:" + type);
        // Each session is released, stopped natively and reported to the interceptor; stopNative
        // drops the native stop when the server is not STARTED.
        Iterator<Map.Entry<String, OutParameters>> sessions = mBridgeContext.sessionMap.entrySet().iterator();
        while (sessions.hasNext()) {
            Map.Entry<String, OutParameters> entry = sessions.next();
            SinkLog.i(TAG, "forceStopAll stop session: " + entry.getKey());
            // The map key is converted to the native session id; stopNative still uses the
            // multi-session id for multi-mirror entries.
            String sessionID = OutParameters.covertSessionID(entry.getKey());
            OutParameters playInfo = entry.getValue();
            if (playInfo != null && !TextUtils.isEmpty(playInfo.getKey())) {
                CastUtils.releaseSession(playInfo);
            }
            stopNative(entry.getValue(), sessionID, type);
            CastInterceptor.getInstance().onStopCast(playInfo, type);
        }
    }
}
