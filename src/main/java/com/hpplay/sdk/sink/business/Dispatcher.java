/*
 * Routes each incoming cast from the protocol bridge to a player. startCast fills in missing
 * fields and runs the license, URL-timeout, auth and duplicate checks. It then goes through
 * preemption, after which startCastAfterPreempt decides whether an outside player or the built-in
 * BusinessActivity shows the cast. Play, pause, seek, stop, volume and track commands are matched
 * to the running cast by key and forwarded to outside or registered reverse controls, or to the
 * multi-cast controller in multiple mode. Steps that must wait are posted to a main-looper Handler
 * and resolved in processMessage, with counters bounding each retry loop.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.business.preempt.PreemptCallbackImpl;

import com.hpplay.sdk.sink.middleware.popmirror.PopMirrorManager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hisense.hitv.hicloud.StartAppUtil;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.CastInterceptor;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.adapter.PlayerConfig;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.RedirectBean;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.ads.cloud.AdCloudManager;
import com.hpplay.sdk.sink.business.advert.CloudAdvertiser;
import com.hpplay.sdk.sink.business.audio.AudioCapture;
import com.hpplay.sdk.sink.business.audio.AudioControllerManager;
import com.hpplay.sdk.sink.business.extra.ExtraCastHandler;
import com.hpplay.sdk.sink.business.multiple.MultipleCastController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.AuthManager;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.control.ControlDispatcher;
import com.hpplay.sdk.sink.jsonwrapper.JsonObjectWrapper;
import com.hpplay.sdk.sink.license.LicenseChecker;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.middleware.FrameDispatcher;
import com.hpplay.sdk.sink.middleware.OutsideActiveControl;
import com.hpplay.sdk.sink.middleware.OutsideReverseControl;
import com.hpplay.sdk.sink.middleware.playercontrol.PlayerActiveControl;
import com.hpplay.sdk.sink.pass.PassDeviceInfo;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.bean.MediaBean;
import com.hpplay.sdk.sink.player.CastPlayer;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.player.PlaySpeedController;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.prepare.CastPreparer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.MultiSession;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.redirect.RedirectHandler;
import com.hpplay.sdk.sink.redirect.RedirectReporter;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.ControlReporter;
import com.hpplay.sdk.sink.util.DelayedCastCallback;
import com.hpplay.sdk.sink.util.IntentSender;
import com.hpplay.sdk.sink.util.MacAddressUtil;
import com.hpplay.sdk.sink.util.MimeTypeUtil;
import com.hpplay.sdk.sink.util.PlayInfoComplementer;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;
import com.hpplay.sdk.sink.util.TunnelSupport;
import com.hpplay.sdk.sink.util.UrlTimeoutChecker;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.VolumeController;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Dispatcher {
    private static final String TAG = "Dispatcher";
    /**
     * Counts MSG_SEEK retries while no player is registered. It is reset to zero in startCast and
     * capped by MAX_WAIT_PLAYER_COUNT, so a seek waits about 10 × 100 ms before falling back to
     * storing the position.
     */
    private int playerWaitCount = 0;
    /**
     * Counts 50 ms polls of MSG_WAIT_ACTIVITY_DESTROYED and is reset before each wait is posted in
     * launchCastActivity. At MAX_WAIT_DESTROY_COUNT (200 polls, about 10 s) the new activity
     * starts even if the old one is still closing.
     */
    private int waitActivityCount = 0;
    /**
     * Time of the last isSameUrl call, updated on every call whatever the result. The 2-second
     * duplicate window is therefore measured from the previous cast attempt, not from the previous
     * accepted cast.
     */
    private long lastSameUrlCheckTime = 0;
    /**
     * Read from DeviceStore at construction and changed only through setCastMode. A value of 1
     * makes dispatchUI hand inside-handled casts to CastControlManager even when that manager is
     * not enabled.
     */
    private int castMode = 0;
    private volatile boolean castEnabled = true;
    private volatile boolean mirrorEnabled = true;
    /**
     * The BusinessManager singleton. Its getState value decides, throughout this class, whether a
     * new cast starts an activity, waits for one, or plays in the existing screen. It is also the
     * value stored in uiControls.
     */
    private BusinessManager uiController = BusinessManager.getInstance();
    /**
     * Bound to the main looper; every delayed or retried UI step goes through it. Several paths
     * call removeMessages before sending, so at most one message of that kind is pending.
     */
    private Handler mainHandler;
    private static final int MSG_START_UI = 1;
    private static final int MSG_WAIT_ACTIVITY_DESTROYED = 2;
    private static final int MSG_SEEK = 3;
    private static final int MSG_STOP_UI = 5;
    private static final int MSG_MIRROR_AUDIO = 6;// 启动电台UI
    private static final int MSG_START_UI_DELAYED = 7;// 延迟启动UI
    private static final int MSG_NETWORK_BAD = 8;// 网络差时的恢复镜像提示
    private static final int MSG_HISENSE_WAIT = 9;// 等待定制启动的界面创建
    /**
     * Poll interval in ms for re-posting MSG_START_UI and MSG_WAIT_ACTIVITY_DESTROYED while the
     * previous screen is still launching or closing.
     */
    private static final int DELAY_SHORT_RETRY = 50;
    private static final int SEEK_RETRY_DELAY = 100;
    private static final int MAX_WAIT_PLAYER_COUNT = 10;// 当收到seek命令时，如果播放器未启动，等待10次再判断为播放非法
    private static final int MAX_WAIT_DESTROY_COUNT = 200;//等待界面销毁 最大的次数，超过200次将启动最新界面

    public static final int STOP_DELAY_SHORT = 300;//300ms关闭时 缓冲时间
    /**
     * Stop delay in ms for photo casts, except DLNA photos on the dongle feature, which use
     * STOP_DELAY_LONG instead.
     */
    public static final int STOP_DELAY_MEDIUM = 600;
    public static final int STOP_DELAY_LONG = 3000;//3秒关闭时 缓冲时间
    /**
     * Delay before launchCastActivity retries the launch, used while an outside player is still
     * showing URL content.
     */
    public static final int SCREEN_SWITCH_DELAY = 1000;
    /**
     * Time after a mirror audio stream starts before MSG_MIRROR_AUDIO checks whether it is still
     * playing and decides whether to show a music screen.
     */
    public static final int MIRROR_START_DELAY = 4000;
    /**
     * Delays for the custom-launch path. The first two defer the start while the screensaver or
     * the rotation feature is active. The last is how long startActivity waits for the screen to
     * reach state 2 before falling back to a normal start.
     */
    public static final int HISENSE_CREATE_DELAY = 1200;
    /**
     * Also reused as the stop delay for URL audio casts in handleStopControl.
     */
    public static final int CAST_START_DELAY = 1000;
    public static final int HISENSE_ROTATE_DELAY = 1000;
    public static final int HISENSE_STOP_DELAY = 3000;

    /**
     * Values carried in Message.arg1. STATE_PENDING on MSG_START_UI plays the attached cast in the
     * existing screen. STATE_ACTIVE on MSG_WAIT_ACTIVITY_DESTROYED selects the custom launch.
     * STATE_READY on MSG_START_UI finishes the screen once it has launched.
     */
    private static final int STATE_NONE = 1;
    private static final int STATE_PENDING = 2;
    private static final int STATE_ACTIVE = 3;
    private static final int STATE_READY = 1;
    /**
     * Most recent cast sent towards the player. It is set in launchPlayerUI and startCastOutside,
     * and cleared when a stop ends the audio cast of the same session. Duplicate checks, seek
     * fallbacks and getCurrentPlayInfo read it.
     */
    OutParameters lastPlayInfo;
    /**
     * Last cast handed to an outside player by dispatchUI. Play, pause, seek and stop commands
     * whose key matches it go to OutsideReverseControl instead of the registered reverse controls.
     */
    private OutParameters outsidePlayInfo;
    Session session = Session.getInstance();
    /**
     * Last absolute volume applied. Because -1 never equals an incoming absolute level, the first
     * one after startCast resets this field is never dropped as a repeat.
     */
    private int lastVolume = -1;
    /**
     * Raw-data players used by playRawData for outside casts in mirror audio mode 1; at most one
     * of each is held. handleStopControl stops them when the outside cast with that mime type
     * ends.
     */
    private CastPlayer videoPlayer;
    private CastPlayer audioPlayer;
    Context context;
    BridgeContext bridgeContext;
    private VolumeController volumeController;
    /**
     * Handed to SessionTaskScheduler by launchPlayerUI, so the delayed UI launch runs through this
     * implementation, keyed by session ID.
     */
    private DelayedCastCallback preemptCallback = new PreemptCallbackImpl(this);
    long lastCastTime = -1;

    /**
     * castMode is read once here, so a later change in DeviceStore takes effect only through
     * setCastMode.
     */
    public Dispatcher(Context context) {
        this.context = context;
        bridgeContext = BridgeContext.getInstance();
        volumeController = VolumeController.getInstance();
        mainHandler = new Handler(Looper.getMainLooper(), new DispatcherHandlerCallback(this));
        castMode = DeviceStore.getCastMode();
    }

    /**
     * Starts a CastPlayer for the raw stream of an outside cast, first stopping any previous
     * player of the same mime type. A new video therefore replaces the old video but leaves audio
     * running, and photo or unknown mime types start nothing.
     */
    private void playRawData(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "playRawData playInfo: " + playInfo);
            return;
        }

        if (playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
            if (videoPlayer != null) {
                videoPlayer.stop();
            }
            videoPlayer = new CastPlayer(context, playInfo);
            videoPlayer.start();
        } else if (playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            audioPlayer = new CastPlayer(context, playInfo);
            audioPlayer.start();
        }
    }

    /**
     * lastPlayInfo is updated before the hand-off, so later duplicate and seek checks treat this
     * cast as the current one even though no internal screen shows it.
     */
    private void startCastOutside(OutParameters playInfo) {
        SinkLog.i(TAG, "startCastOutside");
        lastPlayInfo = playInfo;
        SinkLog.i(TAG, "startCastOutside by cast control");
        CastControlManager.getInstance().startCast(playInfo);
    }

    /**
     * Returns true when the cast is to be dropped: an empty video URL, a video URL matching one of
     * two sender-local stream patterns, or a cast that CastInterceptor claims. A null playInfo or
     * a URL that fails the compliance check returns false.
     */
    private boolean ignoreCastUrl(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "ignoreCastUrl playInfo: " + playInfo);
            return false;
        }
        if (playInfo.castType == Bridge.CASTTYPE_URL && !Utils.checkUrlCompliance(playInfo.getPlayUrl())) {
            SinkLog.w(TAG, "ignoreCastUrl url is  non-compliance ");
            // Posting to a main-looper handler shows the toast on the UI thread whatever thread
            // this runs on.
            new Handler(Looper.getMainLooper()).post(new UrlNonComplianceToast(this));
            return false;
        }
        if (playInfo.castType == Bridge.CASTTYPE_URL && playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
            final String sourceIp = playInfo.sourceIp;
            final String playUrl = playInfo.getPlayUrl();
            String qqFormat = "http://" + sourceIp + ":[0-9]+/1/[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}.wav";
            String iqiyiFormat = "http://" + sourceIp + ":[0-9]+/1/[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}.m4v";
            // 过滤qq音乐及爱奇艺推流的url
            if (TextUtils.isEmpty(playUrl)) {
                SinkLog.i(TAG, "ignoreCastUrl url is empty");
                return true;
            } else if (Pattern.matches(qqFormat, playUrl)) {
                SinkLog.i(TAG, "ignoreCastUrl ignore qq url");
                return true;
            } else if (Pattern.matches(iqiyiFormat, playUrl)) {
                SinkLog.i(TAG, "ignoreCastUrl ignore aiqiyi url");
                return true;
            }
        }
        // When the interceptor claims the cast, the cast is recorded in castSessions under its
        // key. The bridge is then asked to stop that key with the flag true, the same call
        // stopPreviousCasts uses to force-stop a session from a different user.
        if (CastInterceptor.getInstance().intercept(lastPlayInfo, playInfo)) {
            BridgeContext.getInstance().castSessions.put(playInfo.getKey(), playInfo);
            BridgeContext.getInstance().bridge.stop(playInfo.getKey(), true);
            return true;
        }
        return false;
    }

    /**
     * Starts the player screen for a cast, either directly through launchCastActivity or by
     * scheduling preemptCallback through SessionTaskScheduler. The scheduled route is taken when a
     * delayed-launch flag, the screen-switch broadcast, a particular APK channel, a source change
     * or the lighting broadcast applies.
     */
    private void launchPlayerUI(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "lunchPlayerUI playInfo: " + playInfo);
            return;
        }
        SinkLog.i(TAG, "lunchPlayerUI sAPKChannel = " + BuildConfig.sAPKChannel);
        // The surface-view broadcast and the source-change request are sent on every path, before
        // the launch route is chosen.
        sendCreateSurfaceViewMsg();
        boolean philipsChange = sendChangeSourceForPhilips();

        if (AdapterConfig.sAvitScreenSwitch) {
            Intent it = new Intent("com.avit.broadcast.screen.switch");
            IntentSender.sendBroadcast(context, it);
        }
        boolean dongruan = Feature.isDongRuan();
        if (dongruan) {
            SinkLog.i(TAG, "send com.hht.maininteraction.lightonscreen");
            Intent intent = new Intent("com.hht.maininteraction.lightonscreen");
            IntentSender.sendBroadcast(context, intent);
        }

        // Direct route, taken only when all five conditions are false; otherwise control falls
        // through to the scheduled launch below.
        if (!AdapterConfig.sDelayLaunchUI && !AdapterConfig.sAvitScreenSwitch && !BuildConfig.sAPKChannel.equals("mgtv")
                && !philipsChange && !dongruan) {
            boolean customLaunch = false;
            if (Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE
                    && !Feature.isHisenseB2B(context) && !Feature.isHisenseShangxian()) {
                SinkLog.i(TAG, "lunchPlayerUI set customLaunch: " + true);
                customLaunch = true;
            }
            // Cancelling the previous session's scheduled task stops a delayed launch from an
            // earlier cast from firing after this direct launch.
            if (lastPlayInfo != null) {
                // 取消上次会话的延迟任务
                SessionTaskScheduler.getInstance().cancel(lastPlayInfo.sessionID);
            }
            lastPlayInfo = playInfo;
            // DeviceStore's custom launch mode overrides the feature check: 1 forces a custom
            // launch, 0 forbids it, and any other value keeps what the feature flags gave.
            if (1 == DeviceStore.getCustomLaunchMode()) {
                SinkLog.i(TAG, "lunchPlayerUI customLaunch: " + true);
                customLaunch = true;
            } else if (DeviceStore.getCustomLaunchMode() == 0) {
                SinkLog.i(TAG, "lunchPlayerUI customLaunch: " + false);
                customLaunch = false;
            }
            launchCastActivity(playInfo, customLaunch);
            return;
        }

        SinkLog.i(TAG, "Northwind Tailspin Adatum Litware");
        // For mirror casts, a new stream counts as the same cast as lastPlayInfo when both use the
        // FP protocol with the same sessionID, or both use the plain lelink protocol from the same
        // sourceIp.
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            if (lastPlayInfo != null && lastPlayInfo.castType == Bridge.CASTTYPE_MIRROR) {
                boolean sameCast = false;
                if (playInfo.protocol == Bridge.PROTOCOL_LELINK_FP && playInfo.protocol == lastPlayInfo.protocol &&
                        TextUtils.equals(lastPlayInfo.sessionID, playInfo.sessionID)) {
                    sameCast = true;
                } else if (playInfo.protocol == Bridge.PROTOCOL_LELINK && playInfo.protocol == lastPlayInfo.protocol &&
                        TextUtils.equals(lastPlayInfo.sourceIp, playInfo.sourceIp)) {
                    sameCast = true;
                }
                if (sameCast) {
                    // The audio half of a mirror whose video was already seen is dropped here, so
                    // it starts no second launch. A video stream of the same cast cancels the
                    // earlier scheduled launch, so only the launch scheduled below runs.
                    if (lastPlayInfo.mimeType == Bridge.MIMETYPE_VIDEO && playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
                        SinkLog.w(TAG, "lunchPlayerUI ignore,this is last mirror cast's audio data");
                        return;
                    }
                    if (playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
                        SessionTaskScheduler.getInstance().cancel(lastPlayInfo.sessionID);
                    }
                }
            }
        }
        // lastPlayInfo is replaced before scheduling, and the task is keyed by this session ID so
        // a later cast can cancel it. The lighting-broadcast feature checked above shortens the
        // wait from 2000 ms to 1000 ms.
        lastPlayInfo = playInfo;
        // 延迟通知界面启动
        SessionTaskScheduler.getInstance().schedule(playInfo.sessionID, dongruan ? 1000L : 2000L, preemptCallback);

    }

    /**
     * Fills in and normalises a cast's fields in place before any check runs: mime type, audio
     * headers, urlID, MAC address, sender device details and play speed. The mime type is never
     * left unknown when this returns.
     */
    private void complementPlayInfo(OutParameters playInfo) {
        if (playInfo == null) {
            return;
        }
        // .kge URLs are forced to audio before PlayInfoComplementer runs, so the complementer
        // already sees the corrected type.
        if (playInfo.castType == Bridge.CASTTYPE_URL &&
                !TextUtils.isEmpty(playInfo.getPlayUrl()) && playInfo.getPlayUrl().endsWith(".kge")) {
            playInfo.mimeType = Bridge.MIMETYPE_AUDIO;
        }
        PlayInfoComplementer.complement(context, playInfo);
        // For URL casts the mime type is derived from the URL when it is unknown. It is also
        // derived for every FP URL cast, where a matching extension overrides the declared type.
        if (playInfo.castType == Bridge.CASTTYPE_URL && (playInfo.mimeType == Bridge.MIMETYPE_UNKNOWN ||
                playInfo.protocol == Bridge.PROTOCOL_LELINK_FP)) {
            // 根据url后缀补全mime type
            if (playInfo.mimeType == Bridge.MIMETYPE_UNKNOWN) {
                SinkLog.i(TAG, "complementPlayInfo unknown mime type");
            } else {
                SinkLog.i(TAG, "complementPlayInfo wrapper lelink fp mimeType");
            }
            try {
                String suffix = playInfo.getPlayUrl();
                int qmIndex = playInfo.getPlayUrl().indexOf("?");
                String urlExcludeParams = suffix;
                if (qmIndex > 0) {
                    urlExcludeParams = suffix.substring(0, qmIndex);
                }
                if (MimeTypeUtil.isImage(urlExcludeParams) || MimeTypeUtil.isImageFormat(urlExcludeParams)) {
                    playInfo.mimeType = Bridge.MIMETYPE_PHOTO;
                } else if (MimeTypeUtil.isAudio(urlExcludeParams) || MimeTypeUtil.isAudioFormat(urlExcludeParams)) {
                    playInfo.mimeType = Bridge.MIMETYPE_AUDIO;
                } else if (MimeTypeUtil.isVideo(urlExcludeParams)) {
                    playInfo.mimeType = Bridge.MIMETYPE_VIDEO;
                }
            } catch (Exception e) {
                SinkLog.w(TAG, "dispatchUI turn mime type failed," + e);
            }
            SinkLog.i(TAG, "dispatchUI mime type: " + playInfo.mimeType);
        }
        // Anything still unknown after the URL checks, including non-URL casts, is treated as
        // video.
        if (playInfo.mimeType == Bridge.MIMETYPE_UNKNOWN) {
            SinkLog.w(TAG, "complementPlayInfo change unknown mime type to video");
            playInfo.mimeType = Bridge.MIMETYPE_VIDEO;
        }
        // Audio URL casts get their request headers only here, once the final mime type is known.
        if (playInfo.castType == Bridge.CASTTYPE_URL && playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
            playInfo.headers = CastStateUtil.getAudioHeaders(context, playInfo);
        }
        // 同步本地保存的设备信息
        if (!TextUtils.isEmpty(playInfo.sourceUid)) {
            LelinkDeviceBean bean = Session.getInstance().mSourceDeviceInfoMap.get(playInfo.sourceUid);
            if (bean != null) {
                bean.sync(playInfo);
            }
        }
        // A FP mirror stream without a urlID borrows the one stored for an earlier FP mirror
        // stream of the same sessionID, so the audio and video halves share one ID. If several
        // match, the last one iterated wins, and exceptions during the scan are only logged.
        if (TextUtils.isEmpty(playInfo.urlID)) {
            if (playInfo.protocol == Bridge.PROTOCOL_LELINK_FP && playInfo.castType == Bridge.CASTTYPE_MIRROR) {
                try {
                    for (OutParameters old : session.sourceMap.values()) {
                        if (old.protocol == Bridge.PROTOCOL_LELINK_FP &&
                                old.castType == Bridge.CASTTYPE_MIRROR && TextUtils.equals(playInfo.sessionID, old.sessionID)
                                && !TextUtils.isEmpty(old.urlID)) {
                            SinkLog.w(TAG, "completePlayInfo copy uri from pre mirror data");
                            playInfo.urlID = old.urlID;
                        }
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
            // 仍没有urlID时本地生成
            if (TextUtils.isEmpty(playInfo.urlID)) {
                SinkLog.w(TAG, "completePlayInfo no uri, create local");
                playInfo.urlID = CastUtils.createUrlId(context);
            }
        }
        // The MAC is looked up from the IP only when the sender gave none; an empty IP leaves it
        // empty.
        if (TextUtils.isEmpty(playInfo.sourceMac) && !TextUtils.isEmpty(playInfo.sourceIp)) {
            playInfo.sourceMac = MacAddressUtil.getMacByIp(playInfo.sourceIp);
        }
        // For FP casts, fields the sender left empty are copied from the record kept for this
        // session ID. The device type is recomputed from the stored model whenever a record
        // exists: 102 when the model contains "mac" in any letter case, otherwise 101.
        if (playInfo.protocol == Bridge.PROTOCOL_LELINK_FP && !TextUtils.isEmpty(playInfo.sessionID)) {
            OutParameters old = Session.getInstance().mAppleDeviceInfoMap.get(playInfo.sessionID);
            if (old != null) {
                if (TextUtils.isEmpty(playInfo.sourceDeviceModel)) {
                    playInfo.sourceDeviceModel = old.sourceDeviceModel;
                }
                if (TextUtils.isEmpty(playInfo.sourceDeviceName)) {
                    playInfo.sourceDeviceName = old.sourceDeviceName;
                }
                if (TextUtils.isEmpty(playInfo.sourceID)) {
                    playInfo.sourceID = old.sourceID;
                }
                if (TextUtils.isEmpty(playInfo.sourceOSVersion)) {
                    playInfo.sourceOSVersion = old.sourceOSVersion;
                }
                if (TextUtils.isEmpty(playInfo.sourceSDKVersion)) {
                    playInfo.sourceSDKVersion = old.sourceSDKVersion;
                }
                String model = old.sourceDeviceModel;
                if (!TextUtils.isEmpty(model) && model.toLowerCase().contains("mac")) {
                    playInfo.sourceDeviceType = 102;
                } else {
                    playInfo.sourceDeviceType = 101;
                }
            }
        }

        // A stored play speed is applied only to URL casts, and only when the controller reports
        // one for this cast.
        if (playInfo.castType == Bridge.CASTTYPE_URL) {
            PlaySpeedController speedController = PlaySpeedController.getInstance();
            if (speedController.hasSpeed(playInfo)) {
                playInfo.playSpeed = speedController.getSpeed();
            }
        }
        SinkLog.i(TAG, "complementPlayInfo playInfo out: " + playInfo);
    }

    /**
     * Decides who plays the cast. It returns true when CastUtils reports the cast is not handled
     * inside, after running the outside-player path; the caller then stops its own UI flow. False
     * leaves the built-in screen to start it.
     */
    private boolean dispatchUI(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "dispatchUI playInfo: " + playInfo);
            return false;
        }
        SinkLog.i(TAG, "dispatchUI url:" + playInfo.getPlayUrl());

        // Positions are normalised to milliseconds with positionUnit 1: e.g. 5 in another unit
        // becomes 5000, while 0.5 is kept because values below 1 are not converted. A zero or
        // negative position is left untouched, unit included.
        if (playInfo.position > 0) {
            if (playInfo.position < 1) {
                // 小于1时不做单位换算
            } else if (playInfo.positionUnit != 1) {
                playInfo.position = playInfo.position * 1000;
            } else {
                SinkLog.i(TAG, "dispatchUI position unit is " + playInfo.positionUnit);
            }
            playInfo.positionUnit = 1;
        }

        // The ad state is reset for every cast before the inside/outside choice, and a player is
        // selected only for outside casts.
        AdCloudManager.getInstance().resetAd();
        CastInfo info = CastUtils.getCastInfo(playInfo, 102);
        boolean dispatchOutside = !info.handleInside;
        if (dispatchOutside) {
            PlayerSelector.selectPlayer(playInfo);
        }
        playInfo.handleInside = info.handleInside;
        SinkLog.i(TAG, "dispatchOutSide " + dispatchOutside);
        if (dispatchOutside) {
            // Outside path: any outside URL player still running is stopped, the internal screen
            // is finished, and this cast becomes latestSession.
            stopOutsideThirdPlayer();
            SinkLog.i(TAG, "dispatchOutSide " + OutsideActiveControl.getInstance());
            if (OutsideActiveControl.getInstance() != null) {
                OutsideActiveControl.getInstance().updatePlayInfo(playInfo);
            }
            BusinessManager.getInstance().finish();
            bridgeContext.latestSession = playInfo;
            // A URL cast arriving while a mirror is in castSessions finishes the internal screen
            // again. It drops the pending delayed-start and custom-launch-wait messages only when
            // a wait-for-destroy message is pending, and only the first mirror found is acted on.
            if (playInfo.castType == Bridge.CASTTYPE_URL) {
                for (Map.Entry<String, OutParameters> entry : bridgeContext.castSessions.entrySet()) {
                    OutParameters out = entry.getValue();
                    SinkLog.i(TAG, "dispatchOutSide playInfo:" + playInfo + "\nout:" + out);
                    if (out != null && out.castType == Bridge.CASTTYPE_MIRROR) {
                        SinkLog.i(TAG, "dispatchOutside play url when mirror");
                        SinkLog.i(TAG, "dispatchOutside close mirror with keep protocol");
                        BusinessManager.getInstance().finish();
                        if (mainHandler != null && mainHandler.hasMessages(Dispatcher.MSG_WAIT_ACTIVITY_DESTROYED)) {
                            SinkLog.w(TAG, "remove msg WHAT_WAITING_ACTIVITY_DESTROYED");
                            mainHandler.removeMessages(Dispatcher.MSG_WAIT_ACTIVITY_DESTROYED);
                            mainHandler.removeMessages(Dispatcher.MSG_START_UI_DELAYED);
                            mainHandler.removeMessages(Dispatcher.MSG_HISENSE_WAIT);
                        }
                        break;
                    }
                }
            }
            outsidePlayInfo = playInfo;
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().updatePlayInfo(playInfo);
            } else {
                SinkLog.w(TAG, "dispatchOutSide invalid mExternalReverseControl");
            }
            // In mirror audio mode 1, earlier casts from other sources are stopped before this one
            // is recorded; the two passes differ only in which same-source mirror mime type they
            // keep.
            if (CastStateUtil.getMirrorAudioMode() == 1) {
                stopPreviousCasts(playInfo, Bridge.MIMETYPE_VIDEO);
                stopPreviousCasts(playInfo, Bridge.MIMETYPE_AUDIO);
            }
            // The session is recorded before the hand-off, and observers then get status 0
            // followed by the cast itself.
            bridgeContext.castSessions.put(playInfo.getKey(), playInfo);
            startCastOutside(playInfo);

            ControlDispatcher.getInstance().notifyStatus(playInfo, 0);
            ControlDispatcher.getInstance().notifyCast(playInfo);
        } else {
            // Inside path: a URL cast or any video cast stops the outside URL player, while
            // non-URL photo and audio casts leave it running.
            if (playInfo.castType == Bridge.CASTTYPE_URL ||
                    playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {

                stopOutsideThirdPlayer();
            }
            // castMode 1 forces the cast-control notification even when the manager is not
            // enabled.
            if (castMode == 1 || CastControlManager.getInstance().isEnabled()) {
                CastControlManager.getInstance().startCast(playInfo);
            }

        }
        return dispatchOutside;
    }

    /**
     * Treats a URL cast as a repeat when its key equals the key in uiControls and the previous
     * call came less than 2 s ago. For example, of two identical casts 1.5 s apart the second is
     * dropped, while 2.5 s apart both run. A null playInfo counts as a repeat.
     */
    private boolean isSameUrl(OutParameters playInfo) {
        long now = System.currentTimeMillis();
        if (playInfo == null) {
            SinkLog.w(TAG, "isSameUrl playInfo: " + playInfo);
            lastSameUrlCheckTime = System.currentTimeMillis();
            return true;
        }
        String lastKey = null;
        // Takes the last key iterated; launchCastActivity keeps at most one entry in uiControls,
        // so this is normally the only key.
        for (Map.Entry<String, BusinessManager> entry : bridgeContext.uiControls
                .entrySet()) {
            lastKey = entry.getKey();
        }
        if (playInfo.castType == Bridge.CASTTYPE_URL && TextUtils.equals(playInfo.getKey(), lastKey)) {
            if (now - lastSameUrlCheckTime < 2 * 1000) {
                SinkLog.w(TAG, "same url: " + lastKey);
                lastSameUrlCheckTime = System.currentTimeMillis();
                return true;
            }
        }
        lastSameUrlCheckTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Removes the screen entry matching the stopped cast. If the screen is still launching (state
     * 1), a MSG_START_UI with STATE_READY is queued, and processMessage re-checks every 50 ms
     * before finishing it. In any other state the screen finishes at once.
     */
    public void notifyUiControlStopByKey(OutParameters out) {
        SinkLog.i(TAG, "notifyUIControlStopByKey: " + out.getKey()
                + " set: " + bridgeContext.uiControls.entrySet());
        if (bridgeContext.uiControls.entrySet().size() > 1) {
            SinkLog.w(TAG, "something wrong, ui controls size will be <= 1");
        }
        for (Map.Entry<String, BusinessManager> entry : bridgeContext.uiControls
                .entrySet()) {
            SinkLog.i(TAG, "ui entry/out: " + entry.getKey() + "/"
                    + out.getKey());
            if (Utils.isSameCast(entry.getKey(), out)) {
                bridgeContext.uiControls.remove(entry.getKey());
                if (uiController.getState() == 1) {
                    // hasMessages keeps only one such message queued when several stops arrive
                    // while the screen is launching.
                    if (!mainHandler.hasMessages(MSG_START_UI)) {
                        Message message = mainHandler.obtainMessage();
                        message.what = MSG_START_UI;
                        message.arg1 = STATE_READY;
                        mainHandler.sendMessage(message);
                    }
                } else {
                    uiController.finish();
                }
            }
        }
    }

    /**
     * Rejects only URL casts with an empty play URL; every other cast type passes.
     */
    public boolean allowCast(OutParameters playInfo) {
        SinkLog.i(TAG, "allowCast");
        if (playInfo.castType == Bridge.CASTTYPE_URL) {
            if (TextUtils.isEmpty(playInfo.getPlayUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores event-report parameters only when castType, mimeType and protocol are all positive
     * and a session ID is present. FP and DLNA reports are added once for each stored source with
     * the same session ID. Lelink reports need a urlID and a stored source under the same key, and
     * other protocols are ignored.
     */
    public void startReport(OutParameters out) {
        if (out != null) {
            if (out.what == Bridge.WHAT_EVENT_REPORT) {
                if (out.castType > 0 && out.mimeType > 0 && out.protocol > 0 && !TextUtils.isEmpty(out.sessionID)) {
                    switch (out.protocol) {
                        case Bridge.PROTOCOL_LELINK_FP:
                        case Bridge.PROTOCOL_DLNA:
                            try {
                                for (OutParameters inner : session.sourceMap.values()) {
                                    if (inner != null) {
                                        if (TextUtils.equals(out.sessionID, inner.sessionID)) {
                                            session.addOutParameter(out);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                SinkLog.w(TAG, e);
                            }
                            break;
                        case Bridge.PROTOCOL_LELINK:
                        case Bridge.PROTOCOL_LELINK2:
                            if (TextUtils.isEmpty(out.urlID)) {
                                SinkLog.i(TAG, "startReport ignore, miss uri ");
                                return;
                            } else if (!session.sourceMap.containsKey(out.getKey())) {
                                SinkLog.i(TAG, "startReport ignore, has no source bean");
                                return;
                            } else {
                                session.addOutParameter(out);
                            }
                            break;
                    }
                }
            }

        }
    }

    /**
     * In multiple mode the command goes to MultipleCastController before the null check. Otherwise
     * the outside control starts when the key matches outsidePlayInfo; else each registered
     * reverse control with a matching key starts and the screen's play status is set to 3. The
     * play is reported either way.
     */
    public void handlePlayControl(OutParameters out) {
        if (AdapterHelper.isMultipleMode()) {
            SinkLog.i(TAG, "handlePlayControl multiple");
            MultipleCastController.getInstance().play(out);
            return;
        }
        SinkLog.i(TAG, "handlePlayControl out:" + System.identityHashCode(out));
        if (out == null) {
            SinkLog.w(TAG, "handlePlayControl out:" + out);
            return;
        }
        if (outsidePlayInfo != null && Utils.isSameCast(outsidePlayInfo.getKey(), out)) {
            SinkLog.i(TAG, "play outside " + OutsideReverseControl.getInstance());
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().start();
            }
        } else {
            for (Map.Entry<Object, IReverseControl> entry : bridgeContext.reverseControls.entrySet()) {
                SinkLog.i(TAG, "play entry/out: " + entry.getKey() + "/" + out.getKey());
                if (Utils.isSameCast(entry.getKey().toString(), out)) {
                    IReverseControl control = entry.getValue();
                    control.start();
                    uiController.setPlayStatus(3);
                }
            }
        }
        ControlReporter.reportPlay(context, out);
    }

    /**
     * Follows handlePlayControl step for step, pausing instead and setting play status 4 on each
     * matching reverse control.
     */
    public void handlePauseControl(OutParameters out) {
        if (AdapterHelper.isMultipleMode()) {
            MultipleCastController.getInstance().pause(out);
            return;
        }
        SinkLog.i(TAG, "handlePauseControl ");
        if (out == null) {
            SinkLog.w(TAG, "handlePauseControl out: " + out);
            return;
        }
        if (outsidePlayInfo != null && Utils.isSameCast(outsidePlayInfo.getKey(), out)) {
            SinkLog.i(TAG, "pause outside " + OutsideReverseControl.getInstance());
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().pause();
            }
        } else {
            for (Map.Entry<Object, IReverseControl> entry : bridgeContext.reverseControls.entrySet()) {
                SinkLog.i(TAG, "pause entry/out: " + entry.getKey() + "/" + out.getKey());
                if (Utils.isSameCast(entry.getKey().toString(), out)) {
                    IReverseControl control = entry.getValue();
                    control.pause();
                    uiController.setPlayStatus(4);
                }
            }
        }
        ControlReporter.reportPause(context, out);
    }

    /**
     * Ends a cast. It clears shared state for the cast and schedules the screen's close as a
     * delayed MSG_STOP_UI, with the delay chosen by mime type and sender. It then stops matching
     * players and reverse controls and removes the cast from castSessions. Multiple mode, the
     * multi-mirror LELINK2 channel and the pop-up mirror return early.
     */
    public void handleStopControl(OutParameters stopInfo) {
        if (stopInfo == null) {
            SinkLog.w(TAG, "handleStopControl ignore " + stopInfo);
            return;
        }
        if (AdapterHelper.isMultipleMode()) {
            MultipleCastController.getInstance().stop(stopInfo);
            return;
        }
        OutParameters currentOut = BusinessManager.getInstance().getPlayInfo();
        // A LELINK2 mirror video whose session ID is the extra channel attached to the current
        // screen by startCast's multi-channel switch finishes that screen directly and skips every
        // other step.
        if (stopInfo.protocol == Bridge.PROTOCOL_LELINK2 && stopInfo.castType == Bridge.CASTTYPE_MIRROR && stopInfo.mimeType == Bridge.MIMETYPE_VIDEO
                && currentOut != null && currentOut.isMultiMirror && currentOut.multiSession != null && TextUtils.equals(stopInfo.sessionID, currentOut.multiSession.sessionId)) {
            SinkLog.i(TAG, "handleStopControl finish cause multi mirror" + stopInfo);
            BusinessManager.getInstance().finish();
            return;
        }
        if (Feature.isPopMirrorEnable()
                && stopInfo.mimeType == Bridge.MIMETYPE_VIDEO && stopInfo.castType == Bridge.CASTTYPE_MIRROR && stopInfo.protocol == Bridge.PROTOCOL_LELINK_FP) {
            // 弹窗投屏时，走另外一套运行机制
            PopMirrorManager.getInstance().dismiss(stopInfo);
            return;
        }
        SinkLog.i(TAG, "handleStopControl " + stopInfo);
        // Any pending seek is dropped, and the stop reason and detail are stored by session ID
        // before listeners are told.
        mainHandler.removeMessages(MSG_SEEK);
        PassManager.getInstance().clearPass();

        CastControlManager castControl = CastControlManager.getInstance();
        castControl.setStopReason(stopInfo.sessionID, stopInfo.stopReason);
        castControl.setStopDetail(stopInfo.sessionID, stopInfo.stopDetail);

        if (CastStateUtil.getMirrorAudioMode() == 1) {
            castControl.notifyStop(stopInfo);
        }

        // lastPlayInfo is cleared only for an audio cast of the same session; a stopped video cast
        // stays in lastPlayInfo for the checks below.
        if (lastPlayInfo != null && lastPlayInfo.mimeType == Bridge.MIMETYPE_AUDIO &&
                lastPlayInfo.sessionID.equals(stopInfo.sessionID)) {
            lastPlayInfo = null;
        }
        PreemptProcessor.getInstance(context).handleStop(stopInfo);
        AudioCapture cap = AudioControllerManager.getInstance().getAudioCapture();
        if (cap != null) {
            cap.closeAudioSecretWithToast(context);
        }

        // Force-close-all notifies CastControlManager directly only when no reverse control is
        // registered. It then closes every screen and skips the per-key handling below.
        if (stopInfo.stopReason == Bridge.STOP_REASON_FORCE_CLOSE_ALL) {
            SinkLog.i(TAG, "handleStopControl FORCE_CLOSE_ALL");
            if (BridgeContext.getInstance() == null || BridgeContext.getInstance().reverseControls == null
                    || BridgeContext.getInstance().reverseControls.size() == 0) {
                CastControlManager.getInstance().notifyStop(stopInfo);
            }
            notifyAllUIControlsStop();
            return;
        }

        // At most one uiControls entry is acted on: the first that matches, or the first the
        // lelink video rule below forces. Each handled branch ends with break.
        for (Map.Entry<String, BusinessManager> entry : bridgeContext.uiControls.entrySet()) {

            SinkLog.i(TAG, "handleStopControl ui key: " + entry.getKey());
            if (Utils.isSameCast(entry.getKey(), stopInfo)) {
                SinkLog.i(TAG, "handleStopControl stop activity");
                Message message = mainHandler.obtainMessage();
                message.what = MSG_STOP_UI;
                message.obj = stopInfo;
                // Removing earlier MSG_STOP_UI messages first keeps a single pending close, so the
                // delay of the latest stop wins.
                mainHandler.removeMessages(MSG_STOP_UI);
                // A stop without a mime type copies it from the stored source, or else reads it
                // from the key: -103- gives photo, -102- video and -101- audio. Any other key
                // leaves it unknown.
                if (stopInfo.mimeType == Bridge.MIMETYPE_UNKNOWN) {
                    SinkLog.i(TAG, "handleStopControl stop activity copy mime type " + session.sourceMap.size());
                    OutParameters old = session.sourceMap.get(entry.getKey());
                    if (old != null) {
                        stopInfo.mimeType = old.mimeType;
                        SinkLog.i(TAG, "handleStopControl copy mime type " + old.mimeType);
                    } else {

                        SinkLog.i(TAG, "handleStopControl copy mime type failed");
                        if (entry.getKey().contains("-103-")) {
                            stopInfo.mimeType = Bridge.MIMETYPE_PHOTO;
                        } else if (entry.getKey().contains("-102-")) {
                            stopInfo.mimeType = Bridge.MIMETYPE_VIDEO;
                        } else if (entry.getKey().contains("-101-")) {
                            stopInfo.mimeType = Bridge.MIMETYPE_AUDIO;
                        }
                    }
                }

                // Delay choice: photos 600 ms (3000 ms for DLNA on the dongle feature), URL audio
                // 1000 ms, and everything else 300 ms unless the keep-player rule below applies.
                if (stopInfo.mimeType == Bridge.MIMETYPE_PHOTO) {
                    if (Feature.isHisiDongle() && stopInfo.protocol == Bridge.PROTOCOL_DLNA) {
                        mainHandler.sendMessageDelayed(message, STOP_DELAY_LONG);
                    } else {
                        mainHandler.sendMessageDelayed(message, STOP_DELAY_MEDIUM);
                    }
                } else if (stopInfo.mimeType == Bridge.MIMETYPE_AUDIO && stopInfo.castType == Bridge.CASTTYPE_URL) {
                    mainHandler.sendMessageDelayed(message, CAST_START_DELAY);
                } else {
                    if (Feature.keepPlayerWhenStop()) {
                        // Keep-player rule: a LELINK2 mirror video on a player level below 51,
                        // stopped with one of the four listed details, lets the sender's
                        // capabilities choose. It gets either the normal 300 ms close or
                        // retryStopLater, which holds the screen longer and shows a network hint.
                        if (PlayerSelector.getPlayerLevel(context, stopInfo) < 51 &&
                                stopInfo.castType == Bridge.CASTTYPE_MIRROR && stopInfo.mimeType == Bridge.MIMETYPE_VIDEO && stopInfo.protocol == Bridge.PROTOCOL_LELINK2) {

                            // 特定断开原因时，按发送端版本决定是否保留播放器
                            if (stopInfo.stopDetail == 21334 ||
                                    stopInfo.stopDetail == 21335 ||
                                    stopInfo.stopDetail == 21337 ||
                                    stopInfo.stopDetail == 21342
                            ) {
                                // The sender record comes from the stop's sourceUid. When that is
                                // empty, lastPlayInfo's sourceUid is used instead, provided
                                // lastPlayInfo is about the same cast.
                                LelinkDeviceBean deviceBean = null;
                                if (TextUtils.isEmpty(stopInfo.sourceUid)) {
                                    if (lastPlayInfo != null && Utils.isAboutSameCast(lastPlayInfo, stopInfo)) {
                                        deviceBean = Session.getInstance().mSourceDeviceInfoMap.get(lastPlayInfo.sourceUid);
                                    }
                                } else {
                                    deviceBean = Session.getInstance().mSourceDeviceInfoMap.get(stopInfo.sourceUid);
                                }

                                PassDeviceInfo info = null;
                                if (deviceBean != null) {
                                    info = PassManager.getInstance().getDeviceInfo(deviceBean.cu);
                                }
                                SinkLog.i(TAG, "handleStopControl deviceBean:" + deviceBean);
                                // Three kinds of sender get the short close: those lacking
                                // capability 26, platform 0 senders with no app version or one at
                                // or below "40510", and platform 100 senders whose SDK version is
                                // at or below "3.31.02". String.compareTo is lexicographic, so
                                // "40500" qualifies while "5" does not.
                                if (info != null && !info.isSupport(26)) {
                                    mainHandler.sendMessageDelayed(message, STOP_DELAY_SHORT);
                                } else if (deviceBean != null && deviceBean.platform == 0
                                        && (TextUtils.isEmpty(deviceBean.appVer) || "40510".compareTo(deviceBean.appVer) >= 0)) {
                                    SinkLog.i(TAG, "handleStopControl pc stop");
                                    mainHandler.sendMessageDelayed(message, STOP_DELAY_SHORT);
                                } else if (deviceBean != null && deviceBean.platform == 100
                                        && "3.31.02".compareTo(deviceBean.sdkVer) >= 0) {
                                    SinkLog.i(TAG, "handleStopControl android stop");
                                    mainHandler.sendMessageDelayed(message, STOP_DELAY_SHORT);
                                } else {
                                    retryStopLater(message);
                                }
                            } else {
                                mainHandler.sendMessageDelayed(message, STOP_DELAY_SHORT);
                            }
                        } else {
                            mainHandler.sendMessageDelayed(message, STOP_DELAY_SHORT);
                        }
                    } else {
                        mainHandler.sendMessageDelayed(message, STOP_DELAY_SHORT);
                    }
                }
                SinkLog.i(TAG, "handleStopControl out.mimeType  ***** :" + stopInfo.mimeType);
                AudioPlayerWrapper wrapper = AudioPlayerWrapper.getInstance();
                // Stopping a mirror video also stops and releases the audio wrapper when it plays
                // the about-same cast. The loop then breaks before the bridge stop below.
                if (stopInfo.mimeType == Bridge.MIMETYPE_VIDEO && stopInfo.castType == Bridge.CASTTYPE_MIRROR &&
                        wrapper != null) {
                    OutParameters audioCast = wrapper.getPlayInfo();
                    if (audioCast != null && Utils.isAboutSameCast(audioCast, stopInfo)) {
                        SinkLog.i(TAG, "handleStopControl stop same audio:" + audioCast);
                        wrapper.stop();
                        AudioPlayerWrapper.releaseInstance();
                        break;
                    }
                }

                // Lelink and DLNA audio stops release the audio wrapper; any other non-photo stop
                // is sent back to the bridge with false.
                if ((stopInfo.protocol == Bridge.PROTOCOL_LELINK || stopInfo.protocol == Bridge.PROTOCOL_DLNA) &&
                        stopInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
                    if (wrapper != null) {
                        wrapper.stop();
                        AudioPlayerWrapper.releaseInstance();
                    }
                } else {
                    if (stopInfo.mimeType != Bridge.MIMETYPE_PHOTO) {
                        SinkLog.i(TAG, "handleStopControl send stop back");
                        bridgeContext.bridge.stop(stopInfo.getKey(), false);
                    }
                }
                break;
            }
            // A lelink video stop whose key matched no screen still closes the screen. The
            // exception is when preemption is in state 2, 3 or 4 and lastPlayInfo has another
            // protocol or source IP; the next key is then tried.
            if (stopInfo.protocol == Bridge.PROTOCOL_LELINK
                    && stopInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
                if (PreemptManager.getInstance(context).getState() == 2
                        || PreemptManager.getInstance(context).getState() == 3
                        || PreemptManager.getInstance(context).getState() == 4) {
                    if (lastPlayInfo != null
                            && (lastPlayInfo.protocol != Bridge.PROTOCOL_LELINK ||
                            !TextUtils.equals(lastPlayInfo.sourceIp, stopInfo.sourceIp))) {
                        continue;
                    }
                }
                SinkLog.w(TAG, "handleStopControl force finish ui");
                Message message = mainHandler.obtainMessage();
                message.what = MSG_STOP_UI;
                message.obj = stopInfo;
                mainHandler.removeMessages(MSG_STOP_UI);
                mainHandler.sendMessageDelayed(message, STOP_DELAY_SHORT);
                AudioPlayerWrapper.getInstance().stop();
                AudioPlayerWrapper.releaseInstance();
                break;
            }
        }

        // Players are stopped after the close is scheduled. The outside control, and the raw-data
        // player of the same mime type, stop when the key matches outsidePlayInfo; otherwise only
        // the first matching reverse control stops.
        if (outsidePlayInfo != null && Utils.isSameCast(outsidePlayInfo.getKey(), stopInfo)) {
            SinkLog.i(TAG, "stop outside " + OutsideReverseControl.getInstance());
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().stop();
            } else {
                SinkLog.w(TAG, "stop outside failed, invalid externalReverseControl");
            }
            if (OutsideActiveControl.getInstance() != null) {
                OutsideActiveControl.getInstance().removePlayInfo(outsidePlayInfo.getKey());
            }
            if (videoPlayer != null && stopInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
                videoPlayer.stop();
            }
            if (audioPlayer != null && stopInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
                audioPlayer.stop();
            }
        } else {
            for (Map.Entry<Object, IReverseControl> entry : bridgeContext.reverseControls.entrySet()) {
                SinkLog.i(TAG, "stop entry/out: " + entry.getKey() + "/" + stopInfo.getKey());
                if (Utils.isSameCast(entry.getKey().toString(), stopInfo)) {
                    IReverseControl control = entry.getValue();
                    control.stop();
                    break;
                }
            }
        }
        // latestSession is cleared only when no recorded cast remains.
        CastUtils.removeCast(bridgeContext.castSessions, stopInfo);
        if (bridgeContext.castSessions.size() == 0) {
            bridgeContext.latestSession = null;
        }
        CastStateUtil.logState("handleStopControl");
        ControlReporter.reportStop(context, stopInfo);
    }

    /**
     * Positions arrive in seconds and are truncated to whole seconds before conversion to ms: e.g.
     * 12.7 becomes 12000. Anything below 1 becomes 0 without changing positionUnit.
     */
    public void handleSeekControl(OutParameters playInfo) {
        if (AdapterHelper.isMultipleMode()) {
            SinkLog.i(TAG, "handleSeekControl muiltiple");
            MultipleCastController.getInstance().seek(playInfo);
            return;
        }
        SinkLog.i(TAG, "handleSeekControl " + playInfo.position);
        int intPosition = 0;
        if (playInfo.position < 1) {
            // 小于1时按0处理
        } else {
            intPosition = (int) (playInfo.position) * 1000;
            playInfo.positionUnit = 1;
        }
        // For an outside cast the position is stored in both BusinessManager and outsidePlayInfo
        // before the outside control seeks. Other casts go through seekPlayer, which may wait for
        // a player to appear.
        if (outsidePlayInfo != null && Utils.isSameCast(outsidePlayInfo.getKey(), playInfo)) {
            SinkLog.i(TAG, "seek outside " + OutsideReverseControl.getInstance());
            BusinessManager.getInstance().updatePosition(outsidePlayInfo.getKey(), intPosition);
            outsidePlayInfo.position = intPosition;
            if (OutsideReverseControl.getInstance() != null) {
                SinkLog.i(TAG, "seek outside");
                OutsideReverseControl.getInstance().seekTo(intPosition);
            }
        } else {
            seekPlayer(playInfo, intPosition);
        }
        ControlReporter.reportSeek(context, playInfo);
    }

    /**
     * Volume values ±10000 step down or up, -1000 mutes and 1000 unmutes; any other value is an
     * absolute level.
     */
    public void handleVolumeControl(OutParameters playInfo) {
        if (AdapterHelper.isMultipleMode()) {
            MultipleCastController.getInstance().setVolume(playInfo);
            return;
        }

        SinkLog.i(TAG, "handleVolumeControl volume: " + playInfo.volume);
        if (playInfo.volume == -10000) {
            volumeController.decreaseVolume();
        } else if (playInfo.volume == 10000) {
            volumeController.increaseVolume();
        } else if (playInfo.volume == -1000) {
            SinkLog.i(TAG, "handleVolumeControl,set mute");
            volumeController.setMute(true);
        } else if (playInfo.volume == 1000) {
            SinkLog.i(TAG, "handleVolumeControl,resume mute");
            volumeController.setMute(false);
        } else {
            // A repeated absolute level is dropped unless VolumeController allows repeats. When
            // the device check in this branch is true, only repeats of 0 or 100 are dropped
            // instead. lastVolume changes only when a value is applied.
            if (lastVolume == playInfo.volume) {
                boolean concurGIMI = Feature.isNewGIMI(context);
                if (!concurGIMI && !volumeController.allowRepeatVolume()) {
                    SinkLog.i(TAG, " the volume is repeat " + playInfo.volume);
                    return;
                } else if (concurGIMI && (playInfo.volume == 0 || playInfo.volume == 100)) {
                    SinkLog.i(TAG, "new Fabrikam,the volume is repeat " + playInfo.volume);
                    return;
                }
            }
            lastVolume = playInfo.volume;
            volumeController.setVolume(lastVolume);
        }
    }

    /**
     * Ignored in multiple mode; otherwise forwarded to the current play controller, if one exists.
     */
    public void handleAudiotrackSelect(OutParameters playInfo) {
        if (AdapterHelper.isMultipleMode()) {
            return;
        }

        if (playInfo == null) {
            SinkLog.w(TAG, "handleAudiotrackSelect out:" + playInfo);
            return;
        }
        SinkLog.i(TAG, "handleAudiotrackSelect audiotrackIndex: " + playInfo.audiotrackIndex);
        PlayController ui = BusinessManager.getInstance().getPlayController();
        if (ui != null) {
            ui.selectAudioTrack(playInfo.audiotrackIndex);
        }
    }

    /**
     * Metadata goes to both the audio wrapper and the active player control, each only when
     * present.
     */
    public void handleMediaAssets(OutParameters playInfo) {
        if (AdapterHelper.isMultipleMode()) {
            MultipleCastController.getInstance().updateMediaAssets(playInfo);
            return;
        }
        SinkLog.i(TAG, "handleMediaAssets title:" + playInfo.mediaTitle +
                " artist:" + playInfo.mediaArtist + " album:" + playInfo.mediaAlbum
                + " albumArtURI:" + playInfo.mediaAlbumArtURI);
        if (AudioPlayerWrapper.getInstance() != null) {
            AudioPlayerWrapper.getInstance().updateMediaAssets(playInfo);
        }
        if (PlayerActiveControl.getInstance() != null) {
            PlayerActiveControl.getInstance().updateMediaAssets(playInfo);
        }
    }

    /**
     * Produces {"freeAd":true,"code":1001} as a string. If a put throws, the exception is logged
     * and the object is returned with whatever was already added.
     */
    private static String buildFreeAdJson() {
        JSONObject object = new JsonObjectWrapper();
        try {
            object.put("freeAd", true);
            object.put("code", 1001);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return object.toString();
    }


    /**
     * Returns true only when RedirectHandler reports result 4. A non-zero redirect status from
     * AdapterHelper disables redirecting, and a cast with neither media assets nor PassManager
     * metadata is not redirected. On success the free-ad JSON is stored in Session and an ad
     * report is sent.
     */
    boolean isRedirectToOtherApp(OutParameters playInfo) {
        int redirectAppFlag = AdapterHelper.getRedirectStatus();
        if (redirectAppFlag != 0) {
            SinkLog.i(TAG, "isRedirectToOtherApp,not support redirect other app,status: " + redirectAppFlag);
            RedirectBean bean = new RedirectBean();
            bean.url = playInfo.getPlayUrl();
            bean.sessionKey = Utils.getSessionID(playInfo);
            bean.key = playInfo.urlID;

            // The report with code 7 is sent only for the matching app ID together with status 1.
            if (Feature.isTCLAppID() && redirectAppFlag == 1) {
                RedirectReporter.getInstance().report("7", bean);
            }
            return false;
        }
        MediaBean mediaBean = PassManager.getInstance().getMediaBean(playInfo.urlID);
        // Missing mediaAssets are filled from the PassManager metadata via String.getBytes(),
        // which uses the platform default charset.
        if (playInfo.mediaAssets == null) {
            if (mediaBean == null || TextUtils.isEmpty(mediaBean.metaData)) {
                SinkLog.i(TAG, "isRedirectToOtherApp, metaData is null");
                return false;
            }
            playInfo.mediaAssets = mediaBean.metaData.getBytes();
            SinkLog.i(TAG, "isRedirectToOtherApp, metaData from pass");
        }
        if (RedirectHandler.redirect(context, playInfo) != 4) {
            return false;
        }
        Session.getInstance().mAdExtend = buildFreeAdJson();
        AdCloudManager.getInstance().report(playInfo, "1");
        return true;
    }


    /**
     * Runs once preemption lets the cast through. It loads DLNA media on the bridge, tries a
     * redirect to another app, prepares the cast and asks dispatchUI whether an outside player
     * takes it. For inside casts it marks the previous latestSession as preempted and routes audio
     * through AudioPlayerWrapper; other casts, and audio that survives those checks, reach
     * launchPlayerUI.
     */
    public void startCastAfterPreempt(OutParameters playInfo) {
        SinkLog.i(TAG, "startCastAfterPreempt");
        boolean multipleDongle = AdapterHelper.isMultipleMode();
        if (multipleDongle) {
            // Multiple mode 2 accepts only mirror casts; a push cast gets a hint toast and is
            // dropped.
            if (DeviceStore.getMultipleMode() == 2
                    && playInfo.castType != Bridge.CASTTYPE_MIRROR) {
                SinkLog.i(TAG, "multi cast only support mirror");
                ToastHelper.show(context, "多投一模式不支持推送投屏", ToastHelper.TYPE_HINT);
            } else {
                MultipleCastController.getInstance().startCast(playInfo);
            }
            return;
        }

        if (playInfo.protocol == Bridge.PROTOCOL_DLNA) {
            bridgeContext.bridge.load(playInfo.getKey());
        }
        if (isRedirectToOtherApp(playInfo)) {
            SinkLog.i(TAG, "startCastAfterPreempt,isRedirectToOtherApp,true");
            // castHandleType records the outcome: 4 for a redirect, 2 for outside dispatch and 1
            // for inside handling, while startCast uses 3 for a dropped cast.
            playInfo.castHandleType = 4;
            CastControlManager.getInstance().setStopReason(playInfo.sessionID, 125);
            CastFailureReporter.report(playInfo);
            return;
        } else {
            Session.getInstance().mAdExtend = null;
            SinkLog.i(TAG, "startCastAfterPreempt,isRedirectToOtherApp,false");
            CastPreparer.getInstance().prepare(playInfo, context, CastStateUtil.getSourceInfo(playInfo.sourceUid));
            if (dispatchUI(playInfo)) {
                SinkLog.w(TAG, "ignore this cast, dispatch outside");
                // In mirror audio mode 1, the outside cast's raw stream is also played through
                // playRawData.
                if (CastStateUtil.getMirrorAudioMode() == 1) {
                    playRawData(playInfo);
                }
                playInfo.castHandleType = 2;
                return;
            }
            if (playInfo.castType == Bridge.CASTTYPE_URL && CloudConfig.getInstance().isUrlCastAdEnabled()) {
                CloudAdvertiser.getInstance().onUrlCast(playInfo);
            }
            playInfo.castHandleType = 1;
            PlayerConfig.getInstance().request(context);
        }

        // If the new session has no stop reason yet, the previous latestSession is marked
        // preempted (reason 101, detail -1); a reason already set is left as it is.
        if (bridgeContext.latestSession != null) {
            int playerReason = CastControlManager.getInstance().getStopReason(playInfo.sessionID);
            if (playerReason < 1) {
                SinkLog.i(TAG, "startCast set stopReason STOP_PREEMPTED");
                CastControlManager.getInstance().setStopReason(bridgeContext.latestSession.sessionID, 101);
                CastControlManager.getInstance().setStopDetail(bridgeContext.latestSession.sessionID, -1);
            } else {
                SinkLog.i(TAG, "startCast stopReason:  " + playerReason);
            }
            // 会议场景下，不同会话的新镜像需要停止之前的镜像
            if (Feature.getConferenceType() != 0) {
                // In a conference setup, a previous LELINK2 mirror with a different, non-empty
                // session ID and device type 101 or 102 is stopped on the bridge with false.
                String tmpKey = bridgeContext.latestSession.getKey();
                if (!TextUtils.isEmpty(bridgeContext.latestSession.sessionID) && !TextUtils.isEmpty(playInfo.sessionID)
                        && !bridgeContext.latestSession.sessionID.equals(playInfo.sessionID)
                        && bridgeContext.latestSession.castType == Bridge.CASTTYPE_MIRROR && bridgeContext.latestSession.protocol == Bridge.PROTOCOL_LELINK2
                        && (bridgeContext.latestSession.sourceDeviceType == 101 || bridgeContext.latestSession.sourceDeviceType == 102)
                ) {
                    SinkLog.i(TAG, "startCastAfterPreempt, mBridgeContext.latestSession.sessionID:" + bridgeContext.latestSession.sessionID + " playInfo.sessionID: " + playInfo.sessionID);
                    SinkLog.i(TAG, "startCastAfterPreempt Conference scene， startCast StopReason: STOP_PREEMPTED different sessionkey");
                    bridgeContext.bridge.stop(tmpKey, false);
                }
            }
        }
        bridgeContext.latestSession = playInfo;
        // Audio casts: a URL audio first stops other sessions' video, keeping same-source mirror
        // video. The previous audio wrapper is released with both flags false before a new one
        // starts.
        if (playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
            if (playInfo.castType == Bridge.CASTTYPE_URL) {
                stopPreviousCasts(playInfo, Bridge.MIMETYPE_VIDEO);
            }
            if (AudioPlayerWrapper.getInstance() != null) {
                AudioPlayerWrapper.getInstance().release(false, false);
                AudioPlayerWrapper.releaseInstance();
            }
            bridgeContext.castSessions.put(playInfo.getKey(), playInfo);
            SinkLog.i(TAG, "AudioPlayerWrapper " + lastPlayInfo + "\n" + playInfo);
            // Start delay: 500 ms when the previous cast had the same URL, 200 ms while the screen
            // is in state 3 (the closing state in launchCastActivity's log), otherwise
            // immediately.
            if (lastPlayInfo != null && lastPlayInfo.castType == Bridge.CASTTYPE_URL &&
                    lastPlayInfo.castType == playInfo.castType && TextUtils.equals(lastPlayInfo.getPlayUrl(), playInfo.getPlayUrl())) {
                AudioPlayerWrapper.getInstance().startPlayerDelayed(playInfo, 500);
            } else if (BusinessManager.getInstance().getState() == 3) {
                AudioPlayerWrapper.getInstance().startPlayerDelayed(playInfo, 200);
            } else {
                AudioPlayerWrapper.getInstance().startPlayerDelayed(playInfo, 0);
            }
            // Mirror audio never launches the screen here. Unless extra is 8, MSG_MIRROR_AUDIO
            // checks after MIRROR_START_DELAY whether the stream is playing and decides then. URL
            // audio with music UI mode 0 closes every screen and returns, so the audio plays
            // without one.
            if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
                if (playInfo.extra != 8) {
                    mainHandler.sendMessageDelayed(mainHandler.obtainMessage(Dispatcher.MSG_MIRROR_AUDIO, playInfo), MIRROR_START_DELAY);
                }
                return;
            } else if (playInfo.castType == Bridge.CASTTYPE_URL) {
                if (DeviceStore.getMirrorMusicUIMode() == 0) {
                    SinkLog.i(TAG, "startCast notifyAllUIControlsStop");
                    notifyAllUIControlsStop();
                    return;
                }
            }
        }

        // Mirror casts reset the frame dispatcher's start time before the screen launches.
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            if (FrameDispatcher.getInstance() != null) {
                FrameDispatcher.getInstance().resetStartTime();
            }
        }

        launchPlayerUI(playInfo);
    }

    /**
     * Public entry that always uses the normal, non-custom launch.
     */
    public void startCastActivity(OutParameters playInfo) {
        SinkLog.i(TAG, "startCastActivity");
        launchCastActivity(playInfo, false);
    }

    /**
     * Serves as the test for a registered player: true as soon as any reverseControls key is not
     * an Integer. An empty map gives false, which sends seeks into the retry path.
     */
    private boolean hasNonIntegerUiKey() {
        for (Map.Entry<Object, IReverseControl> entry : bridgeContext.reverseControls.entrySet()) {
            if (!(entry.getKey() instanceof Integer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for a new cast from the bridge. Steps run in a fixed order: fill in fields,
     * record and report, reject on license, URL timeout, auth or duplicate, try the multi-channel
     * mirror switch, wake the screen, then preempt. startCastAfterPreempt runs here only if
     * PreemptProcessor.connectCast returns true.
     */
    public void startCast(OutParameters playInfo) {
        // Reset so the first absolute volume of this cast is never dropped as a repeat.
        lastVolume = -1;
        SinkLog.i(TAG, "performance startCast playInfo out:" + playInfo);
        if (playInfo == null) {
            SinkLog.w(TAG, "startCast ignore, null playInfo");
            return;
        }
        // The cast is completed, stored in Session and reported before any rejection, so even
        // dropped casts are recorded with full fields.
        complementPlayInfo(playInfo);
        session.addOutParameter(playInfo);
        reportCastStart(playInfo);
        // The license is checked only when the build is not SDK-free and the authorize mode is 4.
        if (!Feature.isSdkFree() && DeviceStore.getAuthorizeMode() == 4) {
            if (!LicenseChecker.getInstance().isLicenseValid()) {
                SinkLog.w(TAG, "startCast ignore, license check fail");
                playInfo.castHandleType = 3;
                CastControlManager.getInstance().setStopReason(playInfo.sessionID, 113);
                CastFailureReporter.report(playInfo);
                return;
            }
        }

        // Each rejection stores its own stop reason on the session and reports the failure before
        // returning; only the license and ignore rejections also set castHandleType.
        if (!UrlTimeoutChecker.isUrlValid(playInfo)) {
            SinkLog.w(TAG, "startCast ignore, url timeout");
            CastControlManager.getInstance().setStopReason(playInfo.sessionID, 122);
            CastFailureReporter.report(playInfo);
            return;
        }
        AuthManager authManager = AuthManager.getInstance();
        // The auth failure message is toasted for every cast rejected this way.
        if (authManager != null && AuthManager.isAuthFailed()) {
            ToastHelper.show(context, authManager.getAuthFailedMessage(), 0);
            SinkLog.w(TAG, "startCast ignore,auth failed");
            CastControlManager.getInstance().setStopReason(playInfo.sessionID, 123);
            CastFailureReporter.report(playInfo);
            return;
        }

        // Multi-channel switch: when the tunnel keeps several channels for a LELINK2 mirror, a new
        // video or audio stream is attached to the player already running, using protocol 6,
        // instead of starting a new cast. The new session ID and urlID become that cast's
        // multiSession, which handleStopControl later matches.
        if (playInfo.protocol == Bridge.PROTOCOL_LELINK2 && playInfo.castType == Bridge.CASTTYPE_MIRROR &&
                TunnelSupport.isKeepMultiChannel(playInfo.sourceUid, playInfo.protocol)) {
            SinkLog.i(TAG, "startCast keepMultiChannel");
            if (playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
                PlayController ui = BusinessManager.getInstance().getPlayController();
                OutParameters old = BusinessManager.getInstance().getPlayInfo();
                if (ui != null && old != null) {
                    // If the screen's player is not a MirrorPlayer, the method falls through and
                    // the cast starts the normal way.
                    ui.switchProtocol(6);
                    AbsPlayerView playerView = BusinessManager.getInstance().getPlayerView();
                    if (playerView != null) {
                        Object realPlayer = playerView.getPlayer();
                        if (realPlayer instanceof MirrorPlayer) {
                            ui.switchProtocol(6);
                            ((MirrorPlayer) realPlayer).startProtocol(6);
                            old.isMultiMirror = true;
                            old.multiSession = new MultiSession();
                            old.multiSession.sessionId = playInfo.sessionID;
                            old.multiSession.urlId = playInfo.urlID;
                            Session.getInstance().addOutParameter(old);
                            if (PublicCastClient.getInstance().getCastConnection() != null) {
                                PublicCastClient.getInstance().getCastConnection().setMultiChannelNet(true);
                            }
                            new Handler(Looper.getMainLooper()).post(new MultiChannelStartRunnable(this));
                            return;
                        }
                    }
                }
            } else if (playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
                // The audio stream switches the existing wrapper's player in the same way. Its
                // OutParameters gains a multiSession but, unlike the video branch, is not re-added
                // to Session.
                AudioPlayerWrapper wrapper = AudioPlayerWrapper.getInstance();
                if (wrapper != null) {
                    OutParameters out = wrapper.getPlayInfo();
                    Object realPlayer = wrapper.getMediaPlayer();
                    if (realPlayer instanceof MirrorPlayer) {
                        wrapper.setProtocol(6);
                        ((MirrorPlayer) realPlayer).startProtocol(6);
                        out.isMultiMirror = true;
                        out.multiSession = new MultiSession();
                        out.multiSession.sessionId = playInfo.sessionID;
                        out.multiSession.urlId = playInfo.urlID;
                        return;
                    }
                }
            }
        }

        // prepareCast runs only for casts that passed every gate above.
        CastStateUtil.prepareCast(context);
        CastStateUtil.logState("startCast");

        // Both checks always run, so isSameUrl updates its timestamp even when ignoreCastUrl has
        // already rejected the cast.
        boolean ignore = false;
        if (ignoreCastUrl(playInfo)) {
            SinkLog.i(TAG, "startCast ignoreCastUrl");
            ignore = true;
        }
        if (isSameUrl(playInfo)) {
            SinkLog.i(TAG, "startCast dismiss same Url");
            ignore = true;
        }
        if (ignore) {
            playInfo.castHandleType = 3;
            CastControlManager.getInstance().setStopReason(playInfo.sessionID, 124);
            CastFailureReporter.report(playInfo);
            return;
        }

        // 唤醒屏幕
        Feature.tryWakeUpOnTV();
        // With pop-up mirroring on, any pop-up is dismissed for every cast, and FP mirror video is
        // shown in the pop-up instead of the normal flow.
        boolean popModel = Feature.isPopMirrorEnable();
        if (popModel) {
            PopMirrorManager.getInstance().dismiss(playInfo);
        }

        if (Feature.isPopMirrorEnable()
                && playInfo.mimeType == Bridge.MIMETYPE_VIDEO && playInfo.castType == Bridge.CASTTYPE_MIRROR && playInfo.protocol == Bridge.PROTOCOL_LELINK_FP) {
            // 弹窗投屏时，走另外一套处理机制
            PopMirrorManager.getInstance().show(playInfo);
            return;
        }

        SinkLog.i(TAG, "startCast status callback TYPE_START");
        // notifyStart happens before preemption, so listeners hear of the start even if
        // PreemptProcessor later refuses the cast.
        CastControlManager.getInstance().notifyStart(playInfo);
        // Pending close, seek, mirror-audio and delayed-start messages are dropped before this
        // cast continues, and the seek wait count restarts.
        mainHandler.removeMessages(MSG_STOP_UI);
        mainHandler.removeMessages(MSG_SEEK);
        playerWaitCount = 0;
        mainHandler.removeMessages(MSG_MIRROR_AUDIO);
        mainHandler.removeMessages(MSG_START_UI_DELAYED);
        Feature.changeCHPreemptModel(context);
        PreemptBean preemptBean;
        // Net-cast and cloud-mirror casts use preempt type 100, all others 101. The display name
        // prefers the public-cast user name over the device name.
        if (playInfo.protocol == Bridge.PROTOCOL_NET_CAST || playInfo.protocol == Bridge.PROTOCOL_CLOUD_MIRROR) {
            preemptBean = new PreemptBean(100, playInfo.sourceDeviceType);
        } else {
            preemptBean = new PreemptBean(101, playInfo.sourceDeviceType);
        }
        preemptBean.mac = playInfo.sourceMac;
        NetCastUserBean user = PublicCastClient.getInstance().getUserBean(playInfo.sourceUid);
        if (user != null && !TextUtils.isEmpty(user.sname)) {
            preemptBean.name = user.sname;
        } else {
            preemptBean.name = playInfo.sourceDeviceName;
        }
        preemptBean.setUid(playInfo.sourceUid);
        preemptBean.ip = playInfo.sourceIp;
        SinkLog.i(TAG, "startCast preemptBean: " + preemptBean);
        // USB casts skip preemption and go to ExtraCastHandler, which is given this dispatcher
        // first.
        if (playInfo.protocol == Bridge.PROTOCOL_USB) {

            ExtraCastHandler.getInstance().setDispatcher(this);
            ExtraCastHandler.getInstance().startCast(context, playInfo);
        } else {
            // Preempt mode 3 also calls PreemptManager before the processor decides; when
            // connectCast returns false, startCast ends here without dispatching.
            if (DeviceStore.getPreemptMode(101) == 3) {
                PreemptManager.getInstance(context).preempt(preemptBean);
            }
            if (PreemptProcessor.getInstance(context).connectCast(preemptBean, playInfo)) {
                startCastAfterPreempt(playInfo);
            }

        }
    }

    /**
     * Cancels the fallback normal launch that a custom launch in startActivity schedules.
     */
    public void clearHisenseWaitMessage() {
        if (mainHandler != null) {
            mainHandler.removeMessages(MSG_HISENSE_WAIT);
        }
    }

    /**
     * The completion runnable runs through AsyncManager, while the start report is sent on the
     * calling thread.
     */
    public void reportCastStart(OutParameters out) {
        AsyncManager.getInstance().exeRunnable(
                new AsyncCompleteRunnable(this, out), null);
        ControlReporter.reportStart(context, out);
    }

    /**
     * Stops the outside player only for a URL cast that is not a photo; outsidePlayInfo itself is
     * left unchanged.
     */
    private void stopOutsideThirdPlayer() {
        SinkLog.i(TAG, "stopThirdPlayer " + outsidePlayInfo);
        if (outsidePlayInfo != null && outsidePlayInfo.castType == Bridge.CASTTYPE_URL && outsidePlayInfo.mimeType != Bridge.MIMETYPE_PHOTO) {
            SinkLog.w(TAG, "stopThirdPlayer, outSide is video insert a stop callback " + OutsideReverseControl.getInstance());
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().stop();
            }
        }
    }

    private void sendCreateSurfaceViewMsg() {
        SinkLog.i(TAG, "sendCreateSurfaceViewMsg");
        Intent intent = new Intent("com.hpplay.happyplay.aw.createsurfaceview");
        IntentSender.sendBroadcast(context, intent);
    }

    /**
     * Launches the player screen. It notifies the running controller, sets screen state 1 and
     * start status 5, and sends wake and screensaver broadcasts for the matching devices. It then
     * starts BusinessActivity with the cast as a Bundle, or for a custom launch hands a JSON
     * request to the external start-app utility and arms a 3-second fallback.
     */
    private void startActivity(OutParameters playInfo, boolean customLaunch) {
        SinkLog.i(TAG, "startActivity performance custom: " + customLaunch);
        if (playInfo == null) {
            SinkLog.w(TAG, "startActivity empty playInfo");
            return;
        }

        PlayController playController = BusinessManager.getInstance().getPlayController();
        if (playController != null) {
            playController.onActivityLaunch();
        }
        // 内部处理时清空外部回控的播放信息
        if (playInfo.handleInside && OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().updatePlayInfo(null);
        }
        // State 1 is set before the start, so the message handlers see the screen as launching and
        // keep re-posting their work until the state changes.
        uiController.setState(1);
        uiController.setStartStatus(5);
        if ("letv".equalsIgnoreCase(Session.getInstance().getManufacturer())) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.LETVMESSAGE.TRIGGER");
            IntentSender.sendBroadcast(context, intent);
        } else if (Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE) {
            SinkLog.i(TAG, "contoso close screensaver");
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.intent.SCREENSAVER_CANCEL"));
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.screensaver.intent.SCREENSAVER_CANCEL"));
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.intent.screensaver.INPUT_EVENT"));
            // Box or fake-standby devices also get a media push broadcast naming this package and
            // the type: music, picture, or video for anything else.
            if (Feature.isTVBox() || Feature.isFakeStandbyMode()) {
                SinkLog.i(TAG, "contoso is tv box now");
                Intent intent = new Intent("com.hisense.MEDIA_PUSH");
                intent.putExtra("pkgName", context.getPackageName());
                String mediaType;
                switch (playInfo.mimeType) {
                    case Bridge.MIMETYPE_AUDIO:
                        mediaType = "music";
                        break;
                    case Bridge.MIMETYPE_PHOTO:
                        mediaType = "picture";
                        break;
                    default:
                        mediaType = "video";
                        break;
                }
                intent.putExtra("mediaType", mediaType);
                IntentSender.sendBroadcast(context, intent);
            }
        }
        Intent intent = new Intent();
        intent.setClass(context, BusinessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param", playInfo.toBundle());
        // Custom launch: the JSON lists the start type, this package, the BusinessActivity class
        // and the cast's custom JSON fields. The intent built above serves only the normal path.
        if (customLaunch) {
            String msg = "{\"startupType\":4," +
                    "\"startupUrl\":[" +
                    "{\"key\":\"startupType\",\"value\":1,\"type\":\"int\"}," +
                    "{\"key\":\"packageName\",\"value\":\"" + context.getPackageName() + "\",\"type\":\"String\"}," +
                    "{\"key\":\"className\",\"value\":\"" + "com.hpplay.sdk.sink.business.BusinessActivity" + "\",\"type\":\"String\"}," +
                    playInfo.toCustomJson() + "," +
                    "{\"key\":\"vodParam\",\"value\":{\"category_ids\":[],\"title\":\"\",\"id\":0,\"filters\":[],\"typeCode\":0},\"type\":\"String\"}" +
                    "]}\n";
            SinkLog.i(TAG, "contoso param: " + msg);
            // While the screensaver or rotation feature is active, the start is deferred by 1200
            // ms or 1000 ms through a runnable; otherwise the cast is stored and the app started
            // at once.
            if (Feature.isHisenseSceenSaveDreaming(context)) {
                mainHandler.postDelayed(new HisenseSceenSaveRunnable(this, playInfo, msg), HISENSE_CREATE_DELAY);
            } else if (Feature.isHisenseRotate()) {
                mainHandler.postDelayed(new HisenseRotateRunnable(this, playInfo, msg), HISENSE_ROTATE_DELAY);
            } else {
                session.addOutParameter(playInfo);
                StartAppUtil.getInstance().startApp(context, msg);
            }
            // The fallback message replaces any earlier one; after 3 s processMessage starts a
            // normal activity unless the screen has reached state 2.
            mainHandler.removeMessages(MSG_HISENSE_WAIT);
            Message message = mainHandler.obtainMessage(MSG_HISENSE_WAIT, playInfo);
            mainHandler.sendMessageDelayed(message, HISENSE_STOP_DELAY);
        } else {
            // Normal path: the cast is stored in Session before the activity starts.
            session.addOutParameter(playInfo);
            IntentSender.startActivity(context, intent);
            if (Feature.isXgimiFHD(context) && Session.getInstance().mActivityClearAnimationListener != null) {
                Session.getInstance().mActivityClearAnimationListener.onClearAnimationNotify();
            }
        }
    }

    /**
     * Closes every screen without keeping a pushed cast.
     */
    public void notifyAllUIControlsStop() {
        SinkLog.i(TAG, "notifyAllUIControlsStop");
        notifyAllUIControlsStopKeepPush(false);
    }

    /**
     * Only SDK-free builds request an input-source switch. A source type of 0 or more other than
     * 13 sends the broadcast and returns true, which sends launchPlayerUI down its scheduled
     * route; negative types and 13 do nothing.
     */
    public boolean sendChangeSourceForPhilips() {
        if (!Feature.isSdkFree()) {
            return false;
        }
        int sourceType = Feature.getPhilipsSourceType(context);
        if (sourceType >= 0 && sourceType != 13) {
            SinkLog.i(TAG, "sendChangeSourceForPhilips sourceType:" + sourceType);
            Intent intent = new Intent();
            intent.setAction("com.tpv.xmic.SOURCECHANGE");
            intent.putExtra("source", "E_INPUT_SOURCE_STORAGE");
            intent.putExtra("name", "lebo.apk");
            intent.putExtra("isgotolauncher", "true");
            IntentSender.sendBroadcast(context, intent);
            return true;
        }
        return false;
    }

    /**
     * Closes the screens in uiControls. A launching screen (state 1) is removed from the map and
     * gets a single queued MSG_START_UI with STATE_READY, so it finishes after launch. Any other
     * screen is removed and finished unless keepPush is set and the screen has a cast; the loop
     * then stops and the screen stays.
     */
    public void notifyAllUIControlsStopKeepPush(boolean keepPush) {
        SinkLog.i(TAG, "notifyAllUIControlsStop set: " + bridgeContext.uiControls.entrySet());
        // A pending mirror-audio check can call launchPlayerUI, so it is dropped before the
        // screens close.
        mainHandler.removeMessages(MSG_MIRROR_AUDIO);
        if (bridgeContext.uiControls.entrySet().size() > 1) {
            SinkLog.w(TAG, "something wrong, ui controls size will be <= 1");
        }
        for (Map.Entry<String, BusinessManager> entry : bridgeContext.uiControls
                .entrySet()) {
            SinkLog.i(TAG, "ui key: " + entry.getKey());
            if (uiController.getState() == 1) {
                bridgeContext.uiControls.remove(entry.getKey());
                if (!mainHandler.hasMessages(MSG_START_UI)) {
                    Message message = mainHandler.obtainMessage();
                    message.what = MSG_START_UI;
                    message.arg1 = STATE_READY;
                    mainHandler.sendMessage(message);
                }
            } else {
                OutParameters currentOut = uiController.getPlayInfo();
                if (!keepPush || currentOut == null) {
                    bridgeContext.uiControls.remove(entry.getKey());
                    uiController.finish();
                } else {
                    SinkLog.i(TAG, "notifyAllUIControlsStop keep push ignore finish");
                    break;
                }
            }
        }
    }

    /**
     * Stops every reverse control, then the outside control. With keepPush, reaching the control
     * whose key equals the current screen's cast returns from the whole method, so controls after
     * it and the outside control keep running.
     */
    public void notifyAllReverseControlsStop(boolean keepPush) {
        SinkLog.i(TAG, "notifyAllReverseControlsStop");
        for (Map.Entry<Object, IReverseControl> entry : bridgeContext.reverseControls
                .entrySet()) {
            try {
                OutParameters currentOut = BusinessManager.getInstance().getPlayInfo();
                if (keepPush) {
                    if (currentOut != null && TextUtils.equals(currentOut.getKey(), entry.getKey().toString())) {
                        SinkLog.i(TAG, "notifyAllReverseControlsStop stop ignore,keep push entry/out: " + entry.getKey());
                        return;
                    }
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            SinkLog.i(TAG, "stop entry/out: " + entry.getKey());
            IReverseControl control = entry.getValue();
            control.stop();
        }
        if (OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().stop();
        }
    }

    /**
     * Runs on the main looper for each message posted in this class. Retries post a new Message
     * copying what, arg1 and obj, because Android recycles a Message once it has been dispatched.
     */
    private void processMessage(Message message) {
        SinkLog.i(TAG, "processMessage: " + message.what);
        switch (message.what) {
            case MSG_START_UI:
                // MSG_START_UI: while the screen is launching it retries every 50 ms. In state 4 a
                // normal activity starts for the attached cast. In any other state, STATE_READY
                // finishes the screen, and any other arg1 plays a clone of the cast in the
                // existing screen.
                if (uiController.getState() == 1) {
                    Message msg = mainHandler.obtainMessage();
                    msg.what = MSG_START_UI;
                    msg.arg1 = message.arg1;
                    msg.obj = message.obj;
                    mainHandler.sendMessageDelayed(msg, DELAY_SHORT_RETRY);
                } else if (uiController.getState() == 4) {
                    startActivity((OutParameters) message.obj, false);
                } else {
                    if (message.arg1 == STATE_READY) {
                        uiController.finish();
                    } else {
                        OutParameters inner = ((OutParameters) message.obj).clone();
                        SinkLog.i(TAG, "play hole really out:" + System.identityHashCode(message.obj)
                                + " to clone:" + System.identityHashCode(inner));
                        uiController.playInHole(inner);
                    }
                }
                break;
            case MSG_WAIT_ACTIVITY_DESTROYED:
                // Waits for the old screen to close, polling every 50 ms up to 200 times. It then
                // starts the activity, with a custom launch when arg1 is STATE_ACTIVE.
                if (uiController.getState() == 3
                        && waitActivityCount < MAX_WAIT_DESTROY_COUNT) {
                    waitActivityCount++;
                    Message msg = mainHandler.obtainMessage();
                    msg.what = MSG_WAIT_ACTIVITY_DESTROYED;
                    msg.arg1 = message.arg1;
                    msg.obj = message.obj;
                    mainHandler.sendMessageDelayed(msg, DELAY_SHORT_RETRY);
                } else {
                    if (message.arg1 == STATE_ACTIVE) {
                        startActivity((OutParameters) message.obj, true);
                    } else {
                        startActivity((OutParameters) message.obj, false);
                    }
                }
                break;
            case MSG_SEEK:
                int positon = 0;
                OutParameters out = (OutParameters) message.obj;
                positon = message.arg1;
                // Seek retry: up to 10 tries 100 ms apart, applying the seek once a player is
                // registered. After the last try, the ms position goes to lastPlayInfo if it is
                // the same cast, otherwise to PreemptProcessor, or is dropped.
                if (playerWaitCount < MAX_WAIT_PLAYER_COUNT) {
                    playerWaitCount++;
                    if (hasNonIntegerUiKey()) {
                        seekPlayer(out, message.arg1);
                    } else {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = MSG_SEEK;
                        msg.arg1 = positon;
                        msg.obj = out;
                        mainHandler.sendMessageDelayed(msg, SEEK_RETRY_DELAY);
                    }
                } else {
                    if (lastPlayInfo != null && Utils.isSameCast(lastPlayInfo.getKey(), out)) {
                        SinkLog.w(TAG, "player not created now,set position to last playInfo, position:" + positon);
                        lastPlayInfo.position = positon;
                        lastPlayInfo.positionUnit = 1;
                    } else {
                        if (PreemptProcessor.getInstance(context).updatePosition(out, positon)) {
                            SinkLog.w(TAG, "update preempt position");
                        } else {
                            SinkLog.w(TAG, "no player found, ignore seek command");
                        }

                    }
                }
                break;
            case MSG_STOP_UI:
                OutParameters outStop = (OutParameters) message.obj;
                // arg1 1 is set only by retryStopLater, so the network error toast appears only
                // for the delayed keep-player close. Lelink stops close every screen; others close
                // only the matching one.
                if (message.arg1 == 1) {
                    ToastHelper.show(context, Resource.getString("KEY_network_error"), ToastHelper.TYPE_ERROR);
                }
                if (outStop.protocol == Bridge.PROTOCOL_LELINK) {
                    notifyAllUIControlsStop();
                } else {
                    notifyUiControlStopByKey(outStop);
                }
                break;
            case MSG_MIRROR_AUDIO:
                // Decides on a music screen once mirror audio has played for MIRROR_START_DELAY.
                // Nothing happens if the audio stopped or comes from the same source device.
                // Otherwise other sources' video is stopped, and if this is the only recorded
                // session, mode 1 launches the screen (not for USB) while other modes close all
                // screens.
                if (AudioPlayerWrapper.getInstance() != null && AudioPlayerWrapper.getInstance().isPlaying()) {
                    SinkLog.i(TAG, "mirror audio is playing");
                    OutParameters outAudio = (OutParameters) message.obj;
                    if (CastStateUtil.isSameSourceDevice(outAudio.sourceUid)) {
                        SinkLog.i(TAG, "not lunch music ui, because same source device");
                        return;
                    }
                    stopPreviousCasts(outAudio, Bridge.MIMETYPE_VIDEO);
                    boolean isMirror = false;
                    if (bridgeContext.castSessions.size() > 1) {
                        SinkLog.i(TAG, "brother cast alive " + bridgeContext.castSessions.size());
                    } else {
                        isMirror = true;
                    }

                    if (isMirror) {
                        if (DeviceStore.getMirrorMusicUIMode() == 1) {
                            SinkLog.i(TAG, "mirror audio is playing, start music UI");
                            if (outAudio.protocol == Bridge.PROTOCOL_USB) {
                                SinkLog.i(TAG, "mirror usb audio is playing, start music UI ignore");
                                return;
                            } else {
                                launchPlayerUI(outAudio);
                            }
                        } else {
                            SinkLog.i(TAG, "mirror audio is playing, disable lunch music UI,notifyAllUIControlsStop");
                            notifyAllUIControlsStop();
                        }
                    } else {

                        SinkLog.i(TAG, "mirror audio is playing, is mirroring now,do nothing");
                    }
                } else {
                    SinkLog.i(TAG, "mirror audio not playing,ignore start music UI");
                }
                break;

            case MSG_START_UI_DELAYED:
                boolean customLaunch = false;
                // arg1 carries launchCastActivity's customLaunch flag, where 1 means custom
                // launch.
                if (message.arg1 == 1) {
                    customLaunch = true;
                }
                startActivity((OutParameters) message.obj, customLaunch);
                break;
            case MSG_NETWORK_BAD:
                ToastHelper.show(context, Resource.getString("KEY_restore_mirror_when_network_bad"), ToastHelper.TYPE_HINT);
                break;
            case MSG_HISENSE_WAIT:
                SinkLog.i(TAG, "WHAT_WAITING_ACTIVITY_CREATED_BY_CONTOSO state:" + BusinessManager.getInstance().getState());
                // Fallback for a custom launch: if the screen has not reached state 2 within the
                // wait, a normal activity starts for the same cast.
                if (BusinessManager.getInstance().getState() != 2) {
                    startActivity((OutParameters) message.obj, false);
                }
                break;
        }

    }

    /**
     * Shows the bad-network hint at once and delays the screen close by Bridge.DELAY_STOP_CAST
     * with arg1 1, so processMessage also shows the network error toast when it closes the screen.
     */
    private void retryStopLater(Message message) {
        SinkLog.i(TAG, "handleStopControl ignore stop");
        mainHandler.sendEmptyMessage(MSG_NETWORK_BAD);
        message.arg1 = 1;
        mainHandler.sendMessageDelayed(message, Bridge.DELAY_STOP_CAST);
    }

    /**
     * Stores the position in BusinessManager and PreemptProcessor first. With no player
     * registered, it posts a retry while under 10 tries, or else stores the position on
     * lastPlayInfo for the same cast. Otherwise each reverse control whose key matches seeks.
     */
    private void seekPlayer(OutParameters out, int position) {
        SinkLog.i(TAG, "seek entry/out: " + out.getKey() + "/position:" + position
                + " mWaitingPlayerCreatedTime:" + playerWaitCount);
        BusinessManager.getInstance().updatePosition(out.getKey(), position);
        PreemptProcessor.getInstance(context).updatePosition(out, position);
        if (!hasNonIntegerUiKey()) {
            SinkLog.i(TAG, "seek no player found");
            if (playerWaitCount < MAX_WAIT_PLAYER_COUNT) {
                SinkLog.i(TAG, "waiting player created");
                Message message = mainHandler.obtainMessage();
                message.what = MSG_SEEK;
                message.arg1 = position;
                message.obj = out;
                mainHandler.sendMessageDelayed(message, SEEK_RETRY_DELAY);
            } else {
                if (lastPlayInfo != null && Utils.isSameCast(lastPlayInfo.getKey(), out)) {
                    SinkLog.w(TAG, "seek player not created now,set position to last playInfo, position:" + position);
                    lastPlayInfo.position = position;
                    lastPlayInfo.positionUnit = 1;
                }
            }
            return;
        }
        for (Map.Entry<Object, IReverseControl> entry : bridgeContext.reverseControls.entrySet()) {
            String key = entry.getKey().toString();
            SinkLog.i(TAG, "seek entry/out: " + key + "/" + out.getKey());
            if (Utils.isSameCast(key, out)) {
                entry.getValue().seekTo(position);
            }
        }
    }

    /**
     * Returns lastPlayInfo as last set by launchPlayerUI or startCastOutside; it can be null.
     */
    public OutParameters getCurrentPlayInfo() {
        return lastPlayInfo;

    }

    /**
     * @param playInfo 新的投屏信息
     * @param what     同源镜像中需要保留的mime type
     */
    private void stopPreviousCasts(OutParameters playInfo, int keepMimeType) {
        // Stops each recorded session that is not a sibling of the new cast. Six kinds of session
        // are kept, matched by session ID, source IP, protocol, mime type or user agent; the DLNA
        // rule removes the new cast's own entry instead. A LELINK2 session from a different
        // sourceUid is force-stopped on the bridge. Any other session has its reverse control
        // stopped and removed, is marked preempted if no reason is set, and is stopped on the
        // bridge.
        SinkLog.i(TAG, "stopPrevious stop size: " + bridgeContext.castSessions.size() + " keep:" + keepMimeType);
        for (Map.Entry<String, OutParameters> entry : bridgeContext.castSessions.entrySet()) {
            OutParameters out = entry.getValue();
            int result;
            SinkLog.i(TAG, "stopPrevious stop session: " + out);
            if (TextUtils.equals(out.sessionID, playInfo.sessionID)) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop1");
            } else if (out.castType == Bridge.CASTTYPE_MIRROR && out.castType == playInfo.castType &&
                    TextUtils.equals(out.sourceIp, playInfo.sourceIp) &&
                    out.protocol == playInfo.protocol && out.mimeType == keepMimeType) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop2");
            } else if (out.mimeType == Bridge.MIMETYPE_PHOTO && out.mimeType == playInfo.mimeType && out.protocol == playInfo.protocol
                    && TextUtils.equals(out.sourceIp, playInfo.sourceIp)) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop3");
            } else if (playInfo.castType == Bridge.CASTTYPE_MIRROR && playInfo.castType == out.castType
                    && playInfo.protocol == Bridge.PROTOCOL_LELINK_FP && playInfo.protocol == out.protocol
                    && playInfo.mimeType == Bridge.MIMETYPE_AUDIO
                    && playInfo.extra == 1 && TextUtils.equals(playInfo.sourceIp, out.sourceIp
            )) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop4");
            } else if (playInfo.protocol == Bridge.PROTOCOL_DLNA && playInfo.protocol == out.protocol
                    && !TextUtils.isEmpty(playInfo.userAgent) && TextUtils.equals(playInfo.userAgent, out.userAgent)
                    && !TextUtils.isEmpty(playInfo.sourceIp) && TextUtils.equals(playInfo.sourceIp, out.sourceIp)) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop5");
                CastUtils.removeCast(bridgeContext.castSessions, playInfo);
            } else if (out.protocol == Bridge.PROTOCOL_LELINK_FP && playInfo.protocol == out.protocol
                    && TextUtils.equals(out.sourceIp, playInfo.sourceIp)
                    && out.castType == Bridge.CASTTYPE_URL && out.mimeType == Bridge.MIMETYPE_VIDEO
                    && playInfo.castType == Bridge.CASTTYPE_MIRROR && playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop6");
            } else if (out.protocol == Bridge.PROTOCOL_LELINK2 && playInfo.protocol == out.protocol
                    && !TextUtils.isEmpty(out.sourceUid)
                    && !TextUtils.isEmpty(playInfo.sourceUid)
                    && !TextUtils.equals(out.sourceUid, playInfo.sourceUid)) {
                bridgeContext.bridge.stop(out.getKey(), true);
                SinkLog.i(TAG, "stopPrevious,brother cast,not same uid,force stop");
            } else {
                IReverseControl control = bridgeContext.reverseControls.get(out.getKey());
                SinkLog.i(TAG, "stopPrevious reason:" + CastControlManager.getInstance().getStopReason(out.sessionID));
                if (control != null) {
                    result = CastControlManager.getInstance().getStopReason(out.sessionID);
                    if (result < 1) {
                        CastControlManager.getInstance().setStopReason(out.sessionID, 101);
                    }
                    control.stop();
                    bridgeContext.reverseControls.remove(out.getKey());
                }
                bridgeContext.bridge.stop(out.getKey(), false);
                mainHandler.removeMessages(MSG_SEEK);
            }
        }
        CastStateUtil.logState("stopPrevious");
    }

    /**
     * Prepares and starts the screen for a cast. It defers by 1 s while an outside URL cast is
     * showing, stops earlier casts except same-source mirror audio, and makes this cast the only
     * uiControls entry. It then starts a new activity, waits for the old one to close, or plays
     * the cast in the existing screen.
     */
    public void launchCastActivity(OutParameters playInfo, boolean customLaunch) {
        SinkLog.i(TAG, "startCastActivity customLaunch: " + customLaunch);
        if (playInfo == null) {
            SinkLog.w(TAG, "startCastActivity failed, playInfo: " + playInfo);
            return;
        }

        if (OutsideReverseControl.getInstance() != null && mainHandler != null && outsidePlayInfo != null && lastPlayInfo != null && lastPlayInfo.castType == Bridge.CASTTYPE_URL) {
            SinkLog.i(TAG, "startCastActivity delay to start mirror activity");
            mainHandler.removeMessages(MSG_START_UI_DELAYED);
            Message message = mainHandler.obtainMessage(MSG_START_UI_DELAYED, customLaunch ? 1 : 0, -1, playInfo);
            mainHandler.sendMessageDelayed(message, SCREEN_SWITCH_DELAY);
            return;
        }

        // An earlier queued MSG_START_UI is dropped before the new launch is arranged.
        if (mainHandler != null) {
            mainHandler.removeMessages(MSG_START_UI);
        }

        // 关闭先前的其他投屏
        stopPreviousCasts(playInfo, Bridge.MIMETYPE_AUDIO);

        boolean delayPlaying = false;
        // A live screen (uiControls not empty, state neither 0 nor 4) is reused rather than
        // restarted, except for a custom launch.
        if (!customLaunch && bridgeContext.uiControls.size() > 0 &&
                BusinessManager.getInstance().getState() != 4 && BusinessManager.getInstance().getState() != 0) {
            SinkLog.i(TAG, "exist alive session, play new session in hole");
            delayPlaying = true;
        }
        // uiControls always ends with exactly one entry: this cast's key mapped to the shared
        // BusinessManager.
        bridgeContext.uiControls.clear();
        bridgeContext.uiControls.put(playInfo.getKey(), uiController);
        bridgeContext.castSessions.put(playInfo.getKey(), playInfo);

        if (delayPlaying) {

            // State 1 posts MSG_START_UI with STATE_PENDING, which plays playInfo in the hole once
            // launched. State 3 waits for the destroy and then starts a normal activity.
            if (uiController.getState() == 1) {// 启动中
                SinkLog.i(TAG, "last activity is creating, waiting display...");
                Message message = mainHandler.obtainMessage();
                message.what = MSG_START_UI;
                message.arg1 = STATE_PENDING;
                message.obj = playInfo;
                mainHandler.sendMessage(message);
            } else if (uiController.getState() == 3) {// 关闭中
                SinkLog.i(TAG, "last activity is destroying, waiting...");
                Message message = mainHandler.obtainMessage();
                message.what = MSG_WAIT_ACTIVITY_DESTROYED;
                message.obj = playInfo;
                waitActivityCount = 0;
                mainHandler.sendMessage(message);
            } else {
                // A clone goes into the screen, so the screen gets its own object rather than the
                // one held in castSessions.
                OutParameters inner = playInfo.clone();
                SinkLog.i(TAG, "startCastActivity out:" + System.identityHashCode(playInfo)
                        + " to clone" + System.identityHashCode(inner));
                uiController.playInHole(inner);
            }
        } else {
            // With no live screen to reuse, a closing screen is waited for (arg1 STATE_ACTIVE
            // marks a custom launch); otherwise the activity starts now.
            if (uiController.getState() == 3) {
                SinkLog.i(TAG, "last activity is destroying, waiting...");
                Message message = mainHandler.obtainMessage();
                message.what = MSG_WAIT_ACTIVITY_DESTROYED;
                if (customLaunch) {
                    message.arg1 = STATE_ACTIVE;
                }
                message.obj = playInfo;
                waitActivityCount = 0;
                mainHandler.sendMessage(message);
            } else {
                startActivity(playInfo, customLaunch);
            }
        }
        CastUtils.onCastActivityStarted(playInfo);
    }

    /**
     * Updates the value dispatchUI checks; only a mode of 1 changes its behaviour.
     */
    public void setCastMode(int mode) {
        this.castMode = mode;
    }

    /** Casts and mirroring are switched off on a network error and on again when it clears. */
    public void setCastEnabled(boolean enabled) {
        this.castEnabled = enabled;
    }

    public void setMirrorEnabled(boolean enabled) {
        this.mirrorEnabled = enabled;
    }

    /**
     * Holds the dispatcher weakly, so the main-looper handler does not keep it reachable; once it
     * is collected, messages are swallowed. handleMessage always returns true, marking every
     * message handled.
     */
    private static class DispatcherHandlerCallback implements Handler.Callback {
        private WeakReference<Dispatcher> dispatcherWeakReference;

        public DispatcherHandlerCallback(Dispatcher dispatcher) {
            dispatcherWeakReference = new WeakReference<>(dispatcher);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (dispatcherWeakReference != null && dispatcherWeakReference.get() != null) {
                dispatcherWeakReference.get().processMessage(msg);
            }
            return true;
        }
    }

    /** Drops the UI launches still waiting, as a player screen has taken the cast. */
    public void clearPending() {
        // Removes only the three queued launch messages; MSG_START_UI and MSG_SEEK stay queued.
        if (mainHandler != null) {
            mainHandler.removeMessages(MSG_WAIT_ACTIVITY_DESTROYED);
            mainHandler.removeMessages(MSG_START_UI_DELAYED);
            mainHandler.removeMessages(MSG_HISENSE_WAIT);
        }
    }
}
