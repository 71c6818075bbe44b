/*
 * Runs a foreground service that sets up screen, audio and control streams for one remote sender
 * session. A start request carries a JSON sender body; the service records which streams were
 * asked for and posts init messages to a background HandlerThread, which creates one source per
 * stream. Each source reports through a static callback that holds a weak reference to the
 * service. onPrepared sends an init response with that source's port and arms a 10-second release
 * timer, onConnected starts capture and cancels the timer, and disconnect or termination releases
 * the source. Playing-state events and query intents send notify and get-data responses through
 * ProtocolClient.
 */
package com.ralsadex.tcast.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.component.middleware.base.BaseForegroundService;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.component.middleware.util.CastReporter;
import com.ralsadex.component.middleware.util.TimeUtils;
import com.ralsadex.ff.component.utils.common.ThreadUtils;
import com.ralsadex.ff.component.utils.common.JsonUtils;
import com.ralsadex.tcast.biz.videotrans.bean.VideoTransGettingMetadataReceiverBody;
import com.ralsadex.tcast.biz.videotrans.bean.VideoTransInitReceiverBody;
import com.ralsadex.tcast.biz.videotrans.bean.VideoTransInitSenderBody;
import com.ralsadex.tcast.biz.videotrans.bean.VideoTransNotifyBody;
import com.ralsadex.tcast.biz.videotrans.bean.VodPlayingState;
import com.ralsadex.tcast.biz.videotrans.bean.base.AudioParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.ServerParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.VideoParams;
import com.ralsadex.ff.component.utils.common.LogUtils;
import com.ralsadex.tcast.core.mirror.source.AudioSource;
import com.ralsadex.tcast.core.mirror.source.ControlSource;
import com.ralsadex.tcast.core.mirror.source.ScreenSource;
import com.ralsadex.tcast.ui.view.FrameIndicatorView;
import com.ralsadex.tcast.utils.RxBus;
import com.ralsadex.tcast_tv_wrapper.data.VideoTransGetDataCmd;
import com.ralsadex.tcast_tv_wrapper.data.VideoTransInitCmd;
import com.ralsadex.tcast_tv_wrapper.data.VideoTransNotifyCmd;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are shared between the handler thread, the source callbacks and onStartCommand; only
 * lastFrameTime is read and written under a lock.
 */
public class CaptureService extends BaseForegroundService {

    /**
     * Message codes for ServiceHandler. The three init codes are posted from onStartCommand.
     * MSG_RELEASE_ALL is posted with a 10 s delay by each onPrepared and removed by each
     * onConnected.
     */
    private static final int MSG_INIT_SCREEN = 1001;
    private static final int MSG_INIT_AUDIO = 1002;
    private static final int MSG_INIT_CONTROL = 1003;
    private static final int MSG_RELEASE_ALL = 1004;

    /**
     * Guards only the once-per-second check on lastFrameTime in onFrameAvailable.
     */
    private final Object stateLock = new Object();

    /**
     * The last accepted sender request. The init and start methods read its timeout, size, frame
     * rate and sample rate, and fall back to defaults where a field is null.
     */
    private VideoTransInitSenderBody senderBody;
    private Disposable stateSubscription;
    private FrameIndicatorView frameIndicator;

    private HandlerThread handlerThread;
    private Handler handler;
    private ScreenSource screenSource;
    private ControlSource controlSource;
    private AudioSource audioSource;
    /**
     * -2 means no session. While businessId is not -2, handleStartIntent refuses new starts. While
     * either id is -2, the response and notify methods log a warning and send nothing.
     */
    private int businessId = -2;
    private long sessionId = -2L;
    /**
     * Set only by an accepted start request. onStartCommand reads them to decide which init
     * messages to post.
     */
    private boolean hasVideo = false;
    private boolean screenSourceRequested = false;
    private boolean hasAudio = false;
    /**
     * Bit set of connected streams: 1 for screen, 2 for audio, 4 for control. When a disconnect or
     * termination clears the last bit, both ids return to -2, which ends the session.
     */
    private int connectionMask = 0;
    /**
     * Set when the screen stream connects; 0 means no mirror duration is pending a report.
     */
    private long connectTime = 0L;

    /**
     * Counts since the last indicator refresh; onFrameAvailable zeroes them after each refresh.
     */
    private int frameCount = 0;
    private int resumeCount = 0;
    private long lastFrameTime = 0;

    /**
     * Runs on the handler thread through MSG_INIT_AUDIO and does nothing while a source already
     * exists. The timeout comes from the sender, or 0 when there is none. The port later
     * advertised to the sender is read back from getLocalPort, not chosen here.
     */
    private void initAudioSource() {
        AppLogger.debug(TAG, "initAudioSourceAsync");
        if (audioSource == null) {
            audioSource = new AudioSource(new AudioSourceCallback(this));
            int timeout = senderBody != null && senderBody.getTimeout() != null ? senderBody.getTimeout() : 0;
            // The result of init only decides whether to log. audioSource stays assigned even on
            // failure, so another init message does not build a new one until it is released.
            if (audioSource.init(null, 0, timeout)) {
                AppLogger.debug(TAG, "initAudioSourceAsync AudioSource.getLocalInetAddress " + audioSource.getLocalInetAddress()
                        + ", AudioSource.getLocalPort " + audioSource.getLocalPort());
            }
        }
    }

    /**
     * Subscribes only once. The guard makes repeated starts reuse the same subscription, which
     * onDestroy disposes.
     */
    private void subscribePlayingState() {
        if (stateSubscription == null) {
            stateSubscription = RxBus.getInstance().subscribe(VodPlayingState.class, this::onPlayingState, this::onPlayingStateError);
        }
    }

    private void initControlSource() {
        AppLogger.debug(TAG, "initControlSourceAsync");
        if (controlSource == null) {
            controlSource = new ControlSource(new ControlSourceCallback(this));
            int timeout = senderBody != null && senderBody.getTimeout() != null ? senderBody.getTimeout() : 0;
            if (controlSource.init(null, 0, timeout)) {
                AppLogger.debug(TAG, "initControlSourceAsync ControlSource.getLocalInetAddress " + controlSource.getLocalInetAddress()
                        + ", ControlSource.getLocalPort " + controlSource.getLocalPort());
            }
        }
    }

    /**
     * Accepts at most one session at a time. If the JSON extra cannot be parsed, requestBody is
     * null, and the service takes the business id but enables no streams.
     */
    private void handleStartIntent(Intent intent) {
        connectTime = 0;
        VideoTransInitSenderBody requestBody;
        try {
            String json = intent.getStringExtra("INIT_SENDER_BODY_JSON");
            requestBody = JsonUtils.fromJson(json, VideoTransInitSenderBody.class);
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
            requestBody = null;
        }

        // A session is already active. A request from a different business id that has a session
        // id gets result 1024 with module mask 0, addressed to that requester's ids. For example,
        // with 7 active, a request from 9 for session 55 gets sendInitResponse(9, 55, 1024, 0),
        // while a repeat from 7 returns silently. Either way the current session is untouched.
        if (businessId != -2) {
            int newBusinessId = intent.getIntExtra("BUSINESS_ID", -2);
            if (requestBody != null && requestBody.getSessionId() != null
                    && businessId != newBusinessId) {
                sendInitResponse(newBusinessId, requestBody.getSessionId(),
                        1024, 0);
            }
            return;
        }

        // Clears the flags first, so a body that lacks video or audio params leaves those streams
        // off.
        businessId = intent.getIntExtra("BUSINESS_ID", -2);
        hasVideo = false;
        screenSourceRequested = false;
        hasAudio = false;
        if (requestBody != null) {
            // A request without a session id keeps the new businessId but stores neither
            // senderBody nor sessionId. The error goes out with the stored sessionId, and if that
            // is still -2, sendInitResponse logs a warning and sends nothing.
            if (requestBody.getSessionId() != null) {
                senderBody = requestBody;
                sessionId = requestBody.getSessionId();
                if (senderBody.getTvVideoParams() != null) {
                    hasVideo = true;
                    if (senderBody.getTvVideoParams().getSource() != null
                            && senderBody.getTvVideoParams().getSource() == 1) {
                        screenSourceRequested = true;
                    }
                }
                if (senderBody.getTvAudioParams() != null) {
                    hasAudio = true;
                }
            } else {
                AppLogger.error(TAG, "session id is null");
                sendErrorResponse(4096, 0);
            }
        }

    }

    /**
     * Runs on the handler thread through MSG_INIT_SCREEN. The sender's timeout is raised to at
     * least 15000: 5000 becomes 15000, and 20000 stays 20000. With no sender body the timeout is
     * 0. Size defaults to 1920x1080. The frame rate defaults to 24 and is raised to at least 24,
     * so 15 becomes 24 and 30 stays 30. Responses report these stored values. startScreenCapture
     * rereads size and frame rate from senderBody without the 24 floor.
     */
    private void initScreenSource() {
        AppLogger.debug(TAG, "initScreenSourceAsync");
        if (screenSource == null) {
            screenSource = new ScreenSource(getApplicationContext(), new ScreenSourceCallback(this));
            int timeout = senderBody != null && senderBody.getTimeout() != null ? Math.max(senderBody.getTimeout(), 15000) : 0;
            screenSource.init(null, 0, timeout);
            if (senderBody != null && senderBody.getTvVideoParams() != null) {
                int width = senderBody.getTvVideoParams().getWidth() != null ? senderBody.getTvVideoParams().getWidth() : 1920;
                int height = senderBody.getTvVideoParams().getHeight() != null ? senderBody.getTvVideoParams().getHeight() : 1080;
                int frameRate = senderBody.getTvVideoParams().getFrameRate() != null ? senderBody.getTvVideoParams().getFrameRate() : 24;
                frameRate = Math.max(frameRate, 24);
                screenSource.setWidth(width);
                screenSource.setHeight(height);
                screenSource.setFrameRate(frameRate);
            }
        }
    }

    /**
     * Scene 1 needs both an action of start or playing and a state of full. Any other mix, such as
     * pause with full, sends scene 0.
     */
    private void onPlayingState(VodPlayingState playingState) throws Exception {
        if (playingState != null) {
            boolean isPlaying = TextUtils.equals(playingState.action, "start") || TextUtils.equals(playingState.action, "playing");
            boolean isFullScreen = TextUtils.equals(playingState.state, "full");
            if (isPlaying && isFullScreen) {
                notifySceneChange(1);
            } else {
                notifySceneChange(0);
            }
        }
    }

    private void onPlayingStateError(Throwable throwable) throws Exception {
        LogUtils.e(TAG, throwable);
    }

    /**
     * Sends one extra, key scene with type 1, under info code 101. It is dropped while no session
     * id is stored.
     */
    private void notifySceneChange(int scene) {
        if (sessionId == -2L) {
            AppLogger.warn(TAG, "notifySceneChange: session id not init");
            return;
        }

        List<VideoTransNotifyBody.Extra> extras = new ArrayList<>(1);
        VideoTransNotifyBody.Extra extra = new VideoTransNotifyBody.Extra();
        extra.key = "scene";
        extra.value = String.valueOf(scene);
        extra.type = 1;
        extras.add(extra);
        notifyToSender(sessionId, 101, extras);
    }

    /**
     * Wraps the body as JSON in a notify command with bizType 1 and routes it by businessId.
     * Without a business id the message is dropped.
     */
    private void notifyToSender(Long sessionId, int infoCode, List<VideoTransNotifyBody.Extra> extras) {
        if (businessId == -2) {
            AppLogger.warn(TAG, "notifyToSender: businessId not init");
            return;
        }

        VideoTransNotifyBody body = new VideoTransNotifyBody();
        body.setSessionId(sessionId);
        body.setInfoCode(infoCode);
        body.setExtraMap(extras);
        VideoTransNotifyCmd command = new VideoTransNotifyCmd();
        command.bizType = 1;
        command.mTVBody = JsonUtils.toJson(body);
        ProtocolClient.getInstance().responseCommand(businessId, command.buildResponseInfo());
    }

    /**
     * Setting the field to null lets the next init message create a fresh source. Called from
     * callbacks, from MSG_RELEASE_ALL and from onDestroy.
     */
    private void releaseAudioSource() {
        AppLogger.debug(TAG, "releaseAudioSource");
        if (audioSource != null) {
            audioSource.release();
            audioSource = null;
        }
    }

    private void releaseControlSource() {
        AppLogger.debug(TAG, "releaseControlSource");
        if (controlSource != null) {
            controlSource.release();
            controlSource = null;
        }
    }

    private void releaseScreenSource() {
        AppLogger.debug(TAG, "releaseScreenSource");
        if (screenSource != null) {
            screenSource.release();
            screenSource = null;
        }
    }

    /**
     * Answers a query with the params of every source that exists now; there is no module mask
     * here. The session id comes from the intent and is not checked, so a missing extra sends -2.
     * Only businessId gates sending.
     */
    private void respondGetData(Long sessionId) {
        if (businessId == -2) {
            AppLogger.warn(TAG, "responseToSender: businessId not init");
            return;
        }

        // The video, audio and control params mirror those in sendInitResponse, with the same
        // fixed format, type and 5000 server timeout.
        VideoTransGettingMetadataReceiverBody body = new VideoTransGettingMetadataReceiverBody();
        body.setSessionId(sessionId);
        if (screenSource != null) {
            VideoParams tvVideoParams = new VideoParams();
            tvVideoParams.setSource(1);
            tvVideoParams.setWidth(screenSource.getWidth());
            tvVideoParams.setHeight(screenSource.getHeight());
            tvVideoParams.setFrameRate(screenSource.getFrameRate());
            tvVideoParams.setFormat("video/avc");
            ServerParams serverParams = new ServerParams();
            serverParams.setType(1);
            serverParams.setPort(screenSource.getLocalPort());
            serverParams.setTimeout(5000);
            tvVideoParams.setServerParams(serverParams);
            body.setTvVideoParams(tvVideoParams);
        }

        if (audioSource != null) {
            AudioParams tvAudioParams = new AudioParams();
            tvAudioParams.setSource(1);
            tvAudioParams.setFormat("audio/mp4a-latm");
            tvAudioParams.setSampleRate(16000);
            tvAudioParams.setChannelCount(12);
            ServerParams serverParams = new ServerParams();
            serverParams.setType(1);
            serverParams.setPort(audioSource.getLocalPort());
            serverParams.setTimeout(5000);
            tvAudioParams.setServerParams(serverParams);
            body.setTvAudioParams(tvAudioParams);
        }

        if (controlSource != null) {
            ServerParams serverParams = new ServerParams();
            serverParams.setType(1);
            serverParams.setPort(controlSource.getLocalPort());
            serverParams.setTimeout(5000);
            body.setTvControlParams(serverParams);
        }

        VideoTransGetDataCmd command = new VideoTransGetDataCmd();
        command.bizType = 1;
        command.mTVBody = JsonUtils.toJson(body);
        ProtocolClient.getInstance().responseCommand(businessId, command.buildResponseInfo());
    }

    /**
     * Replies to the stored session. The onPrepared callbacks call it with result 0 and their own
     * stream bit.
     */
    private void sendErrorResponse(int resultCode, int moduleMask) {
        sendInitResponse(businessId, sessionId, resultCode, moduleMask);
    }

    /**
     * Ids are passed in so a rejection in handleStartIntent can answer a requester other than the
     * stored one. moduleMask picks which existing sources to describe. Audio onPrepared passes 2,
     * so only audio params appear. The rejection passes 0, so the body holds only the session id
     * and result code.
     */
    private void sendInitResponse(int businessId, long sessionId, int resultCode, int moduleMask) {
        if (sessionId == -2L) {
            AppLogger.warn(TAG, "responseToSender: sessionId not init");
            return;
        }

        if (businessId == -2) {
            AppLogger.warn(TAG, "responseToSender: businessId not init");
            return;
        }

        VideoTransInitReceiverBody body = new VideoTransInitReceiverBody();
        body.setSessionId(sessionId);
        body.setResultCode(resultCode);
        // A bit is included only if its source still exists, so a source released before this call
        // is left out even when its bit is set.
        if (screenSource != null && ((moduleMask & 1) > 0)) {
            VideoParams tvVideoParams = new VideoParams();
            tvVideoParams.setSource(1);
            tvVideoParams.setWidth(screenSource.getWidth());
            tvVideoParams.setHeight(screenSource.getHeight());
            tvVideoParams.setFrameRate(screenSource.getFrameRate());
            tvVideoParams.setFormat("video/avc");
            ServerParams serverParams = new ServerParams();
            serverParams.setType(1);
            serverParams.setPort(screenSource.getLocalPort());
            serverParams.setTimeout(5000);
            tvVideoParams.setServerParams(serverParams);
            body.setTvVideoParams(tvVideoParams);
        }

        if (audioSource != null && ((moduleMask & 2) > 0)) {
            AudioParams tvAudioParams = new AudioParams();
            tvAudioParams.setSource(1);
            tvAudioParams.setFormat("audio/mp4a-latm");
            tvAudioParams.setSampleRate(16000);
            tvAudioParams.setChannelCount(12);
            ServerParams serverParams = new ServerParams();
            serverParams.setType(1);
            serverParams.setPort(audioSource.getLocalPort());
            serverParams.setTimeout(5000);
            tvAudioParams.setServerParams(serverParams);
            body.setTvAudioParams(tvAudioParams);
        }

        if (controlSource != null && ((moduleMask & 4) > 0)) {
            ServerParams serverParams = new ServerParams();
            serverParams.setType(1);
            serverParams.setPort(controlSource.getLocalPort());
            serverParams.setTimeout(5000);
            body.setTvControlParams(serverParams);
        }

        VideoTransInitCmd command = new VideoTransInitCmd();
        command.bizType = 1;
        command.mTVBody = JsonUtils.toJson(body, false);
        ProtocolClient.getInstance().responseCommand(businessId, command.buildResponseInfo());
    }

    /**
     * Called from the audio onConnected, so recording starts only after the sender connects. It
     * records REMOTE_SUBMIX as stereo 16-bit PCM. The sample rate comes from the sender, or 16000
     * if none. The buffer is four times the platform minimum; a minimum of 1024 bytes gives 4096.
     * RECORD_AUDIO is not checked here, and the lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    private void startAudioCapture() {
        AppLogger.debug(TAG, "startAudioSource");
        if (audioSource != null && senderBody != null && senderBody.getTvAudioParams() != null) {
            int sampleRateHz = senderBody.getTvAudioParams().getSampleRate() != null ? senderBody.getTvAudioParams().getSampleRate() : 16000;
            // Holds the CHANNEL_IN_STEREO mask constant and is passed where start expects a
            // channel value.
            int channelCount = AudioFormat.CHANNEL_IN_STEREO;
            int bufferSizeInBytes = 4 * AudioRecord.getMinBufferSize(sampleRateHz,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            audioSource.start(MediaRecorder.AudioSource.REMOTE_SUBMIX, sampleRateHz, channelCount,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes, "audio/mp4a-latm",
                    true, 16 * 1024, 1);
        }
    }

    /**
     * Starts only when the sender asked for video with source 1, the same condition that set
     * screenSourceRequested. Otherwise it logs and leaves the control source idle.
     */
    private void startControlSource() {
        AppLogger.debug(TAG, "startControlSource");
        if (controlSource != null && senderBody != null && senderBody.getTvVideoParams() != null
                && senderBody.getTvVideoParams().getSource() == 1) {
            controlSource.start();
        } else {
            AppLogger.debug(TAG, "startControlSource ignore");
        }
    }

    /**
     * Called from the screen onConnected. It captures at the current display density into an H.264
     * encoder fed from a Surface (COLOR_FormatSurface). Size and frame rate are reread from
     * senderBody, and ScreenCallback receives the virtual display's state changes.
     */
    private void startScreenCapture() {
        AppLogger.debug(TAG, "startScreenSource");
        if (screenSource != null && senderBody != null && senderBody.getTvVideoParams() != null) {
            int dpi = getResources().getConfiguration().densityDpi;
            int width = senderBody.getTvVideoParams().getWidth() != null ? senderBody.getTvVideoParams().getWidth() : 1920;
            int height = senderBody.getTvVideoParams().getHeight() != null ? senderBody.getTvVideoParams().getHeight() : 1080;
            int frameRate = senderBody.getTvVideoParams().getFrameRate() != null ? senderBody.getTvVideoParams().getFrameRate() : 24;
            screenSource.start("ScreenSource", dpi, 20, new ScreenCallback(this),
                    true, "video/avc",
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, width, height, frameRate,
                    1, 2048 * 1024, 1);
        }
    }

    /**
     * One handler thread per service instance. The handler is bound to its looper, so init and
     * release-all messages run one at a time on that thread.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_DEFAULT);
            handlerThread.start();
        }
        if (handler == null) {
            handler = new ServiceHandler(this, handlerThread.getLooper());
        }
    }

    /**
     * Sources are released before the thread stops. On API 18 and later, quitSafely lets messages
     * already due still run, while quit drops every pending message; removeCallbacksAndMessages
     * then clears anything still queued.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseScreenSource();
        releaseControlSource();
        releaseAudioSource();

        if (handlerThread != null) {
            if (DeviceInfo2.isAtLeastJellyBeanMr2()) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
        }
    }

    /**
     * Returns START_NOT_STICKY, so after the process is killed the system does not recreate the
     * service with a null intent. A redelivery flag is only logged.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if ((flags & START_FLAG_REDELIVERY) != 0) {
            AppLogger.info(TAG, "the Intent is a re-delivery of a previously delivered intent");
        }

        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "ACTION_START_SERVICE":
                    handleStartIntent(intent);
                    // The capture flags are kept across a repeated start, so it posts the init
                    // messages again. Each init method returns early while its source still
                    // exists, so no second source is created.
                    subscribePlayingState();
                    // Init runs on the handler thread rather than here, so onStartCommand returns
                    // without waiting for sources to set up.
                    if (hasVideo) {
                        handler.sendEmptyMessage(MSG_INIT_SCREEN);
                    }
                    if (screenSourceRequested) {
                        handler.sendEmptyMessage(MSG_INIT_CONTROL);
                    }
                    if (hasAudio) {
                        handler.sendEmptyMessage(MSG_INIT_AUDIO);
                    }
                    break;
                // onDestroy then releases all sources and stops the handler thread.
                case "ACTION_STOP_SERVICE":
                    AppLogger.info(TAG, "onStartCommand stopSelf");
                    stopSelfCompat();
                    break;
                case "ACTION_QUERY_PARAMS":
                    // A missing SESSION_ID extra arrives as -2, and respondGetData passes it
                    // through unchanged.
                    respondGetData(intent.getLongExtra("SESSION_ID", -2L));
                    break;
                default:
                    break;
            }
        } else {
            AppLogger.warn(TAG, "intent is null");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The weak reference keeps the source from holding the service alive, and every method returns
     * early once the service is collected. tag is read when the callback is built.
     */
    private static class ScreenSourceCallback implements ScreenSource.Callback {
        private final WeakReference<CaptureService> serviceRef;
        private final String tag;

        public ScreenSourceCallback(CaptureService service) {
            serviceRef = new WeakReference<>(service);
            tag = service.TAG;
        }

        /**
         * Drops the screen bit. When no other stream remains connected, both ids reset so a new
         * start is accepted.
         */
        @Override
        public void onTerminated() {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "onTerminated");
            service.releaseScreenSource();
            service.connectionMask &= ~1;
            if (service.connectionMask == 0) {
                service.sessionId = -2L;
                service.businessId = -2;
            }
        }

        @Override
        public void onConnected(InetAddress remoteInetAddress, int remotePort) {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "onConnected remoteInetAddress " + remoteInetAddress
                    + ", remotePort " + remotePort);
            service.startScreenCapture();
            service.handler.removeMessages(MSG_RELEASE_ALL);
            service.connectionMask |= 1;
            service.connectTime = TimeUtils.now();

            // 镜像后补发场景模式
            boolean isPlaying = TextUtils.equals(NewPcmState.getPlayAction(), "start") || TextUtils.equals(NewPcmState.getPlayAction(), "playing");
            boolean isFullScreen = TextUtils.equals(NewPcmState.getPlayState(), "full");
            // The scene is re-sent only when playback is full screen in that exact top activity.
            // Nothing is sent in any other case, not even scene 0.
            if (isPlaying && isFullScreen && TextUtils.equals(DeviceSupportChecker.getTopActivityName(service), "com.ralsadex.vod.player.activity.TVDetailActivity")) {
                service.notifySceneChange(1);
            }
        }

        @Override
        public void onDisconnected(InetAddress remoteInetAddress, int remotePort) {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "onDisconnected remoteInetAddress " + remoteInetAddress
                    + ", remotePort " + remotePort);
            service.releaseScreenSource();
            service.connectionMask &= ~1;
            if (service.connectionMask == 0) {
                service.sessionId = -2L;
                service.businessId = -2;
            }

            // Reports whole seconds and then clears the start time so the duration is reported
            // once. A connection 95,500 ms old reports 95.
            if (service.connectTime != 0) {
                int duration = (int) (TimeUtils.now() - service.connectTime) / 1000;
                CastReporter.reportMirrorDuration(duration);
                service.connectTime = 0;
            }
        }

        @Override
        public void onPrepared() {
            if (serviceRef.get() == null) {
                return;
            }
            serviceRef.get().sendErrorResponse(0, 1);
            serviceRef.get().handler.sendEmptyMessageDelayed(MSG_RELEASE_ALL, 10_000);
        }

        @Override
        public void onFrameResumed() {
            if (serviceRef.get() == null) {
                return;
            }
            serviceRef.get().resumeCount++;
        }

        @Override
        public void onMediaProjectionStarted() {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "onMediaProjectionStarted");
        }

        /**
         * Frames are counted on every call. Only with an indicator attached does a refresh happen,
         * at most once a second. It posts the encode rate, frames and resumes counted since the
         * last refresh to the main thread, then zeroes the counters. For example, 30 frames in
         * that second show as 30.
         */
        @Override
        public void onFrameAvailable() {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            service.frameCount++;
            if (service.frameIndicator != null) {
                long ts = TimeUtils.now();
                // refresh the indicator at most once per second
                synchronized (service.stateLock) {
                    if (ts - service.lastFrameTime < 1_000) {
                        return;
                    }
                    service.lastFrameTime = ts;
                }
                int encodeRate = 0;
                if (service.screenSource != null) {
                    encodeRate = service.screenSource.getEncodeRate(0);
                }
                // Copies go into locals because the lambda needs effectively final values and the
                // fields are zeroed right after posting.
                int finalEncodeRate = encodeRate;
                int frameRate = service.frameCount;
                final int resumeRate = service.resumeCount;
                ThreadUtils.getMainHandler().post(() -> service.frameIndicator.updateStats(finalEncodeRate, frameRate, resumeRate));
                service.frameCount = 0;
                service.resumeCount = 0;
            }
        }

    }

    /**
     * Same lifecycle as the screen callback, using bit 4 for the control stream.
     */
    private static class ControlSourceCallback implements ControlSource.Callback {
        private final WeakReference<CaptureService> serviceRef;
        private final String tag;

        public ControlSourceCallback(CaptureService service) {
            serviceRef = new WeakReference<>(service);
            tag = service.TAG;
        }

        @Override
        public void onTerminated() {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "ControlSourceCallback onTerminated");
            service.releaseControlSource();
            service.connectionMask &= ~4;
            if (service.connectionMask == 0) {
                service.sessionId = -2L;
                service.businessId = -2;
            }
        }

        @Override
        public void onConnected(InetAddress remoteInetAddress, int remotePort) {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "ControlSourceCallback onConnected remoteInetAddress " + remoteInetAddress
                    + ", remotePort " + remotePort);
            // startControlSource also requires that the sender asked for video with source 1;
            // otherwise the connection stays open but idle.
            service.startControlSource();
            service.handler.removeMessages(MSG_RELEASE_ALL);
            service.connectionMask |= 4;
        }

        @Override
        public void onDisconnected(InetAddress remoteInetAddress, int remotePort) {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "ControlSourceCallback onDisconnected remoteInetAddress " + remoteInetAddress
                    + ", remotePort " + remotePort);
            service.releaseControlSource();
            service.connectionMask &= ~4;
            if (service.connectionMask == 0) {
                service.sessionId = -2L;
                service.businessId = -2;
            }
        }

        /**
         * The sender gets the control port through mask 4. Connecting any stream cancels this
         * timer too.
         */
        @Override
        public void onPrepared() {
            if (serviceRef.get() == null) {
                return;
            }
            serviceRef.get().sendErrorResponse(0, 4);
            serviceRef.get().handler.sendEmptyMessageDelayed(MSG_RELEASE_ALL, 10_000);
        }

    }

    /**
     * Same lifecycle as the screen callback, using bit 2 for the audio stream.
     */
    private static class AudioSourceCallback implements AudioSource.Callback {
        private final WeakReference<CaptureService> serviceRef;
        private final String tag;

        public AudioSourceCallback(CaptureService service) {
            serviceRef = new WeakReference<>(service);
            tag = service.TAG;
        }

        @Override
        public void onTerminated() {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "AudioSourceCallback onTerminated");
            service.releaseAudioSource();
            service.connectionMask &= ~2;
            if (service.connectionMask == 0) {
                service.sessionId = -2L;
                service.businessId = -2;
            }
        }

        @Override
        public void onConnected(InetAddress remoteInetAddress, int remotePort) {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "AudioSourceCallback onConnected remoteInetAddress " + remoteInetAddress
                    + ", remotePort " + remotePort);
            // Capture starts only once the sender is connected, and only if the sender body has
            // audio params.
            service.startAudioCapture();
            service.handler.removeMessages(MSG_RELEASE_ALL);
            service.connectionMask |= 2;
        }

        @Override
        public void onDisconnected(InetAddress remoteInetAddress, int remotePort) {
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "AudioSourceCallback onDisconnected remoteInetAddress " + remoteInetAddress
                    + ", remotePort " + remotePort);
            service.releaseAudioSource();
            service.connectionMask &= ~2;
            if (service.connectionMask == 0) {
                service.sessionId = -2L;
                service.businessId = -2;
            }
        }

        /**
         * The sender gets the audio port and format through mask 2.
         */
        @Override
        public void onPrepared() {
            if (serviceRef.get() == null) {
                return;
            }
            serviceRef.get().sendErrorResponse(0, 2);
            serviceRef.get().handler.sendEmptyMessageDelayed(MSG_RELEASE_ALL, 10_000);
        }

    }

    /**
     * Only logs virtual display pause, resume and stop. Each method calls super first and changes
     * no service state.
     */
    private static class ScreenCallback extends VirtualDisplay.Callback {
        private final WeakReference<CaptureService> serviceRef;
        private final String tag;

        public ScreenCallback(CaptureService service) {
            serviceRef = new WeakReference<>(service);
            tag = service.TAG;
        }

        @Override
        public void onPaused() {
            super.onPaused();
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "onPaused");
        }

        @Override
        public void onResumed() {
            super.onResumed();
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "onResumed");
        }

        @Override
        public void onStopped() {
            super.onStopped();
            if (serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            AppLogger.debug(tag, "onStopped");
        }

    }

    /**
     * Holds the service weakly and runs every message on the handler thread, so source init and
     * release-all never overlap.
     */
    private static class ServiceHandler extends Handler {
        private final WeakReference<CaptureService> serviceRef;

        public ServiceHandler(CaptureService service, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {
            if (serviceRef == null || serviceRef.get() == null) {
                return;
            }
            CaptureService service = serviceRef.get();
            switch (message.what) {
                case MSG_INIT_SCREEN:
                    service.initScreenSource();
                    break;
                case MSG_INIT_AUDIO:
                    service.initAudioSource();
                    break;
                case MSG_INIT_CONTROL:
                    service.initControlSource();
                    break;
                // The 10 s timeout after an onPrepared with no connection. It releases all three
                // sources and resets both ids, so a new start can be accepted.
                case MSG_RELEASE_ALL:
                    service.releaseScreenSource();
                    service.releaseAudioSource();
                    service.releaseControlSource();
                    service.sessionId = -2L;
                    service.businessId = -2;
                    break;
            }
        }
    }
}
