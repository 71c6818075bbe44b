/*
 * Runs one camera-and-microphone streaming session that a remote requester asks for through launch
 * extras, and answers that requester over ProtocolClient with a numeric result code. onCreate
 * parses the request, checks the camera, wires the preview surface, shows a ten-second allow/deny
 * dialog and requests CAMERA and RECORD_AUDIO. The camera source is created when the preview
 * surface appears or camera permission arrives, and the audio source on resume. Each source binds
 * a local port, and a success response carrying both ports goes out once the dialog is gone and no
 * result was sent yet. Peer connections start capture, and releasing either source finishes the
 * activity.
 */
package com.ralsadex.tcast.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ActivityVideoTransBinding;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.component.middleware.base.BaseActivity;
import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.ff.component.utils.common.JsonUtils;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.common.media.source.AudioSource;
import com.ralsadex.tcast.common.media.source.CameraHelper;
import com.ralsadex.tcast.common.media.source.CameraSource;
import com.ralsadex.tcast.biz.videotrans.bean.VideoTransInitReceiverBody;
import com.ralsadex.tcast.biz.videotrans.bean.VideoTransInitSenderBody;
import com.ralsadex.tcast.biz.videotrans.bean.base.AudioParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.ServerParams;
import com.ralsadex.tcast.biz.videotrans.bean.base.VideoParams;
import com.ralsadex.tcast_tv_wrapper.data.VideoTransInitCmd;
import com.ralsadex.uicompat.CompatDialog;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoTransActivity extends BaseActivity {
    /**
     * Stays -1 when the launch intent carries no EXTRA_INET_HASH; in that case no response is ever
     * sent and only finish() runs.
     */
    private int inetHash = -1;
    /**
     * Set by sendInitResponse only after a real send, so later init or Allow paths don't send a
     * second success response; it stays false while inetHash is -1.
     */
    private boolean resultSent;
    private VideoTransInitSenderBody senderBody;
    /**
     * Shared success body filled by buildReceiverParams; failure replies build their own body
     * instead of touching this one.
     */
    private final VideoTransInitReceiverBody receiverBody = new VideoTransInitReceiverBody();
    private ActivityVideoTransBinding binding;

    private CompatDialog permissionDialog;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    /**
     * Default ports that are reported until initCameraSource and initAudioSource overwrite them
     * with the ports their sources actually bound.
     */
    private int cameraPort = 53671;
    private int audioPort = 53681;
    /**
     * Passed to the camera source's init and advertised as the timeout in both ServerParams.
     */
    private int serverTimeout = 0;

    private CameraSource cameraSource;
    /**
     * Passed unchanged to CameraHelper.getCameraCharacteristics and CameraSource.start.
     */
    private int cameraFacing = 2;
    /**
     * Width and height may be replaced by the sender's request; they also fix the preview surface
     * size and the encoder size.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    private int frameRate = 15;
    private int keyFrameInterval = 1;
    /**
     * 1 << 20 = 1048576.
     */
    private int videoBitrate = 1 << 20;
    private int bitrateMode = 1;
    private String videoMime = MediaFormat.MIMETYPE_VIDEO_AVC;

    private AudioSource audioSource;
    private int audioSourceType = MediaRecorder.AudioSource.MIC;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private String audioMime = MediaFormat.MIMETYPE_AUDIO_AAC;
    /**
     * 1 << 14 = 16384.
     */
    private int audioBitrate = 1 << 14;
    private int audioProfile = 1;
    private int bitDepth = 16;

    private HandlerThread handlerThread;
    private boolean cameraStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing runs first so inetHash is known before any failure reply; bad or missing init
        // JSON answers code 4 and closes.
        if (!parseInitExtras()) {
            replyResult(4, true);
            return;
        }
        binding = ActivityVideoTransBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Code 8 covers both a missing camera and missing characteristics for the requested
        // facing.
        if (!CameraHelper.isCameraAvailable(getApplicationContext())) {
            replyResult(8, true);
            return;
        }

        CameraCharacteristics cameraCharacteristics = CameraHelper.getCameraCharacteristics(getApplicationContext(), cameraFacing);
        if (cameraCharacteristics == null) {
            replyResult(8, true);
            return;
        }
        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int supportedHardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        int[] availableCapabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (StreamConfigurationMap.isOutputSupportedFor(MediaCodec.class)) {
            streamConfigurationMap.getOutputSizes(MediaCodec.class);
        }
        if (StreamConfigurationMap.isOutputSupportedFor(SurfaceHolder.class)) {
            streamConfigurationMap.getOutputSizes(SurfaceHolder.class);
        }
        AppLogger.debug(TAG, "sensorOrientation " + sensorOrientation);
        AppLogger.debug(TAG, "supportedHardwareLevel " + supportedHardwareLevel);
        for (int availableCapability : availableCapabilities) {
            AppLogger.debug(TAG, "availableCapabilities capability " + availableCapability
                    + ", 0x" + Integer.toHexString(availableCapability));
        }
        AppLogger.debug(TAG, "streamConfigurationMap " + streamConfigurationMap.toString());

        // Guarded so a second pass through onCreate doesn't start another thread.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
        }
        // Registers the surface callback, which is what later creates the camera source.
        initView();
        // The grant dialog and the system permission request are shown together; either path may
        // finish the activity first.
        showGrantDialog();
        checkPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO});
    }

    @Override
    protected void onDestroy() {
        // Both release methods also call finish(), and the handler thread is quit only after the
        // sources are released.
        super.onDestroy();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        releaseAudioSource();
        releaseCameraSource();
        if (handlerThread != null) {
            // quitSafely needs API 18; it lets already-queued messages run, while quit drops them.
            if (DeviceInfo2.isAtLeastJellyBeanMr2()) {
                handlerThread.quitSafely();
            } else handlerThread.quit();
            handlerThread = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        // A missing hash reads as 0, so it counts as a mismatch unless the stored hash is 0. The
        // code 1024 reply goes to the hash stored from the launch intent, which is not replaced,
        // and the activity keeps running.
        if (intent.getIntExtra("EXTRA_INET_HASH", 0) != inetHash) {
            AppLogger.debug(TAG, "inetHash != mInetHash");
            replyResult(1024, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup is done here when finishing so camera, microphone and thread are freed without
        // waiting for onDestroy.
        if (isFinishing()) {
            releaseAudioSource();
            releaseCameraSource();
            if (handlerThread != null) {
                if (DeviceInfo2.isAtLeastJellyBeanMr2()) {
                    handlerThread.quitSafely();
                } else handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates the audio source only while audioSource is null, so repeated resumes reuse it.
        initAudioSource();
    }

    /**
     * Builds a fresh body holding only the result code, leaving the shared receiverBody untouched.
     */
    private void replyResult(int result, boolean finish) {
        VideoTransInitReceiverBody body = new VideoTransInitReceiverBody();
        body.setResultCode(result);
        sendInitResponse(body, finish);
    }

    private void sendInitResponse(VideoTransInitReceiverBody receiverBody, boolean finish) {
        // Without a requester hash nothing is sent and resultSent stays false, but the requested
        // finish still happens.
        if (inetHash == -1) {
            if (finish) finish();
            return;
        }
        VideoTransInitCmd initCmd = new VideoTransInitCmd();
        initCmd.mTVBody = JsonUtils.toJson(receiverBody);
        sendCommandResponse(initCmd.buildResponseInfo());
        resultSent = true;
        if (finish) finish();
    }

    /**
     * Second guard on inetHash so a send never uses the -1 "no requester" value.
     */
    private void sendCommandResponse(String responseJson) {
        if (inetHash != -1) {
            ProtocolClient.getInstance().responseCommand(inetHash, responseJson);
        }
    }

    private void showGrantDialog() {
        // Counts down 10000 ms in 1000 ms ticks; each tick rewrites the Deny label with whole
        // seconds left, e.g. 7400 ms left gives 7.
        CountDownTimer denyTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (permissionDialog != null) {
                    permissionDialog.getNegativeButton().setText(String.format(getString(R.string.video_trans_format_deny),((int)(millisUntilFinished / 1000))));
                }
            }

            @Override
            public void onFinish() {
                // A null dialog means Allow or Deny already handled it, so the timeout does
                // nothing; otherwise it replies code 2 and closes.
                if (permissionDialog == null) return;
                replyResult(2, true);
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
            }
        };
        // The Deny label starts at 10 to match the timer's first value; both buttons cancel the
        // timer before dismissing.
        permissionDialog = new CompatDialog.Builder(this)
                .setContent(getString(R.string.video_trans_user_grant_content))
                .setNegativeButton(String.format(getString(R.string.video_trans_format_deny), 10), dialogInterface ->
                        onDenyClicked(denyTimer, dialogInterface))
                .setPositiveButton(getString(R.string.video_trans_allow), dialogInterface ->
                        onAllowClicked(denyTimer, dialogInterface))
                .create();
        permissionDialog.show();
        denyTimer.start();
    }

    /**
     * Holds the activity weakly so the surface holder's callback list doesn't keep a destroyed
     * activity alive.
     */
    private static class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        private final WeakReference<VideoTransActivity> activityRef;
        private final String logTag;

        public PreviewSurfaceCallback(VideoTransActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.logTag = activity.TAG;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            AppLogger.debug(logTag, "SurfaceHolderCallbackForPreview surfaceCreated");
            if (activityRef.get() == null) return;
            // Camera source setup waits for the surface because startCameraSource needs a valid
            // preview Surface.
            activityRef.get().initCameraSource();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            AppLogger.debug(logTag, "SurfaceHolderCallbackForPreview surfaceChanged "
                    + "format: " + format + ", width: " + width + ", height: " + height);
            if (activityRef.get() == null) return;
            VideoTransActivity activity = activityRef.get();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            AppLogger.debug(logTag, "SurfaceHolderCallbackForPreview surfaceDestroyed");
            if (activityRef.get() == null) return;
            // Losing the surface releases the camera, and that release also finishes the activity.
            activityRef.get().releaseCameraSource();
        }
    }

    /**
     * Static entry for the audio callback to reach the private release method.
     */
    static void releaseAudioFrom(VideoTransActivity activity) {
        activity.releaseAudioSource();
    }

    /**
     * Weakly referenced activity; any disconnect or termination releases audio and so ends the
     * activity.
     */
    private static class AudioCallback implements AudioSource.Callback {
        private final WeakReference<VideoTransActivity> activityRef;
        private final String logTag;

        public AudioCallback(VideoTransActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.logTag = activity.TAG;
        }

        @Override
        public void onTerminated() {
            AppLogger.debug(logTag, "AudioSourceCallback onTerminated");
            if (activityRef.get() == null) return;
            releaseAudioFrom(activityRef.get());
        }

        @Override
        public void onConnected(InetAddress remoteInetAddress, int remotePort) {
            AppLogger.debug(logTag, "AudioSourceCallback onConnected remoteInetAddress " + remoteInetAddress + ", remotePort " + remotePort);
            if (activityRef.get() == null) return;
            // Recording starts only once a remote peer connects to the audio server.
            activityRef.get().startAudioSource();
        }

        @Override
        public void onSocketServerBound() {
            AppLogger.debug(logTag, "AudioSourceCallback onSocketServerBound");

        }

        @Override
        public void onDisconnected(InetAddress remoteInetAddress, int remotePort) {
            AppLogger.debug(logTag, "AudioSourceCallback onDisconnected remoteInetAddress " + remoteInetAddress + ", remotePort " + remotePort);
            if (activityRef.get() == null) return;
            releaseAudioFrom(activityRef.get());
        }
    }

    /**
     * Weakly referenced activity; a peer connection starts the camera, and any disconnect or
     * termination releases it and ends the activity.
     */
    private static class CameraCallback implements CameraSource.Callback{
        private final WeakReference<VideoTransActivity> activityRef;
        private final String logTag;

        public CameraCallback(VideoTransActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.logTag = activity.TAG;
        }

        @Override
        public void onTerminated() {
            AppLogger.debug(logTag, "CameraSourceCallback onTerminated");
            if (activityRef.get() == null) return;
            activityRef.get().releaseCameraSource();
        }

        @Override
        public void onConnected(InetAddress remoteInetAddress, int remotePort) {
            AppLogger.debug(logTag, "CameraSourceCallback onConnected remoteInetAddress " + remoteInetAddress + ", remotePort " + remotePort);
            if (activityRef.get() == null) return;
            VideoTransActivity activity = activityRef.get();
            // Capture starts on connection; startCameraSource itself ignores the call if the
            // surface, source or permission isn't ready yet.
            activity.startCameraSource();
            // The callback may arrive off the main thread, so the connecting label is hidden on
            // the UI thread.
            activity.runOnUiThread(() -> {
                activity.binding.tvConnecting.setVisibility(View.GONE);
            });
        }

        @Override
        public void onDisconnected(InetAddress remoteInetAddress, int remotePort) {
            AppLogger.debug(logTag, "CameraSourceCallback onDisconnected remoteInetAddress " + remoteInetAddress + ", remotePort " + remotePort);
            if (activityRef.get() == null) return;
            activityRef.get().releaseCameraSource();
        }

        @Override
        public void onCameraOpened() {
            AppLogger.debug(logTag, "CameraSourceCallback onCameraOpened");
        }
    }

    private void initView() {
        AppLogger.debug(TAG, "initView");

        SurfaceHolder holder = binding.surfaceView.getHolder();
        holder.addCallback(new PreviewSurfaceCallback(this));
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Fixing the surface to the video size keeps preview buffers matched to the encoder
        // dimensions.
        holder.setFixedSize(videoWidth, videoHeight);
    }

    /**
     * Returns true only when every listed permission is already granted; missing ones are
     * requested, and the answer arrives asynchronously in onPermissionResult. An empty list
     * returns true and launches nothing.
     */
    private boolean checkPermissions(String[] permissionList) {
        boolean granted = true;
        List<String> notYet = new ArrayList<>(0);
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                AppLogger.debug(TAG, "permission " + permission + " not yet was granted");
                notYet.add(permission);
            } else {
                AppLogger.debug(TAG, "permission " + permission + " already was granted");
            }
        }
        if (!notYet.isEmpty()) {
            permissionLauncher.launch(notYet.toArray(new String[0]));
        }
        return granted;
    }

    private void initAudioSource() {
        AppLogger.debug(TAG, "initAudioSourceAsync");
        if (audioSource == null) {
            audioSource = new AudioSource(new AudioCallback(this));
            // Listens on fixed port 53681 with timeout 0; if init fails the method stops with no
            // response sent.
            if (!audioSource.init(null, 53681, 0)) return;
            AppLogger.debug(TAG, "initAudioSourceAsync AudioSource.getLocalInetAddress " + audioSource.getLocalInetAddress()
                    + ", AudioSource.getLocalPort " + audioSource.getLocalPort());
            // A port of -1 means no socket was bound, reported as code 2048 and the activity
            // closes.
            if (audioSource.getLocalPort() == -1) {
                replyResult(2048, true);
                return;
            }
            audioPort = audioSource.getLocalPort();
            // The success response is sent from here only if the dialog was already dismissed; it
            // carries whichever ports are known at that moment.
            if (permissionDialog == null && !resultSent) {
                buildReceiverParams();
                sendInitResponse(receiverBody, false);
            }
        }
    }

    private void initCameraSource() {
        AppLogger.debug(TAG, "initCameraSourceAsync");
        // The null check makes this idempotent, since both surface creation and camera permission
        // call it.
        if (cameraSource == null) {
            cameraSource = new CameraSource(getApplicationContext(), new CameraCallback(this));
            // Port 0 is passed here, so the real port is read back from getLocalPort afterwards.
            if (!cameraSource.init(null, 0, serverTimeout)) return;
            AppLogger.debug(TAG, "initCameraSourceAsync CameraSource.getLocalInetAddress " + cameraSource.getLocalInetAddress()
                    + ", CameraSource.getLocalPort " + cameraSource.getLocalPort());
            if (cameraSource.getLocalPort() == -1) {
                replyResult(2048, true);
                return;
            }
            cameraPort = cameraSource.getLocalPort();
            if (permissionDialog == null && !resultSent) {
                buildReceiverParams();
                sendInitResponse(receiverBody, false);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void startAudioSource() {
        AppLogger.debug(TAG, "startAudioSource");
        if (audioSource == null) return;
        if (!checkPermissions(new String[]{Manifest.permission.RECORD_AUDIO})) return;
        // Four times the platform minimum is used as the buffer, e.g. a 1280-byte minimum gives
        // 5120 bytes.
        int minBufferSize = 4 * AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioSource.start(audioSourceType, sampleRate, channelConfig, audioFormat,
                minBufferSize, audioMime, true, audioBitrate, audioProfile);
    }

    @SuppressLint("MissingPermission")
    private void startCameraSource() {
        AppLogger.debug(TAG, "startCameraSource");
        final Surface previewSurface = binding.surfaceView.getHolder().getSurface();
        if (previewSurface == null || !previewSurface.isValid()) return;
        // cameraStarted blocks a second start from the connect and permission paths; it holds
        // start's return value, so a failed start can be retried.
        if (cameraSource == null || cameraStarted) return;
        if (!checkPermissions(new String[]{Manifest.permission.CAMERA})) return;
        // The encoder takes surface input, and its size equals the preview size.
        cameraStarted = cameraSource.start(cameraFacing, previewSurface, videoWidth, videoHeight,
                true, videoMime, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
                videoWidth, videoHeight, frameRate, keyFrameInterval, videoBitrate, bitrateMode);
    }

    /**
     * The map only has keys for permissions in that request, so a null entry means not asked this
     * time, e.g. startAudioSource requests RECORD_AUDIO alone.
     */
    private void onPermissionResult(Map<String, Boolean> permissionResult) {
        Boolean cameraPermission = permissionResult.get(Manifest.permission.CAMERA);
        Boolean audioPermission = permissionResult.get(Manifest.permission.RECORD_AUDIO);
        if (cameraPermission != null) {
            if (cameraPermission) {
                AppLogger.debug(TAG, "camera permission was granted");
                // Grant may come after surfaceCreated, so the source is created here too, then
                // started if already possible.
                initCameraSource();
                startCameraSource();
            } else {
                AppLogger.debug(TAG, "camera permission denied");
                // Denial replies code 16 for camera or 64 for audio and finishes.
                replyResult(16, true);
            }
        }
        if (audioPermission != null) {
            if (audioPermission) {
                AppLogger.debug(TAG, "audio record permission was granted");
                startAudioSource();
            } else {
                AppLogger.debug(TAG, "audio record permission denied");
                replyResult(64, true);
            }
        }
    }

    private void buildReceiverParams() {
        // Without a parsed sender body the shared receiverBody is left as it was, including its
        // result code.
        if (senderBody == null) {
            AppLogger.warn(TAG, "mSenderBody is null");
            return;
        }

        // session id
        receiverBody.setSessionId(senderBody.getSessionId());

        // VideoParams
        VideoParams videoParams = new VideoParams();
        videoParams.setSource(0);
        videoParams.setWidth(videoWidth);
        videoParams.setHeight(videoHeight);
        videoParams.setFormat(videoMime);
        videoParams.setRotate(0);
        videoParams.setFrameRate(frameRate);

        // ServerParams
        ServerParams videoServerParams = new ServerParams();
        videoServerParams.setPort(cameraPort);
        videoServerParams.setTimeout(serverTimeout);
        videoServerParams.setType(1);
        videoParams.setServerParams(videoServerParams);

        receiverBody.setTvVideoParams(videoParams);

        // AudioParams
        AudioParams audioParams = new AudioParams();
        videoParams.setSource(0);
        audioParams.setFormat(audioMime);
        audioParams.setBitDepth(bitDepth);
        // Only stereo maps to two channels; any other config reports one.
        audioParams.setChannelCount(channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        audioParams.setSampleRate(sampleRate);

        // ServerParams
        ServerParams audioServerParams = new ServerParams();
        audioServerParams.setPort(audioPort);
        audioServerParams.setTimeout(serverTimeout);
        audioServerParams.setType(1);
        audioParams.setServerParams(audioServerParams);

        receiverBody.setTvAudioParams(audioParams);

        // result code ok
        receiverBody.setResultCode(0);
    }

    private void onDenyClicked(CountDownTimer denyTimer, Dialog dialogInterface) {
        // Code 1 is sent before the dialog is dismissed; replyResult also finishes the activity.
        replyResult(1, true);
        denyTimer.cancel();
        permissionDialog.dismiss();
        permissionDialog = null;
    }

    private void onAllowClicked(CountDownTimer denyTimer, Dialog dialogInterface) {
        // Skipped when an init path already sent the response after the dialog was gone.
        if (!resultSent) {
            buildReceiverParams();
            sendInitResponse(receiverBody, false);
        }
        denyTimer.cancel();
        permissionDialog.dismiss();
        permissionDialog = null;
    }

    private boolean parseInitExtras() {
        String jsonBody = getIntent().getStringExtra("EXTRA_INIT_JSON");
        // Read before the JSON check so failure replies can reach the requester when a hash
        // exists.
        inetHash = getIntent().getIntExtra("EXTRA_INET_HASH", -1);
        if (jsonBody == null) {
            AppLogger.debug(TAG, "jsonBody == null");
            return false;
        }
        try {
            senderBody = JsonUtils.fromJson(jsonBody, VideoTransInitSenderBody.class);
            if (senderBody == null) {
                AppLogger.debug(TAG, "mSenderBody == null");
                return false;
            }
            // Sender values override the defaults only when present, so a partial request keeps
            // the rest of the defaults.
            if (senderBody.getTvVideoParams() != null) {
                if (senderBody.getTvVideoParams().getWidth() != null) {
                    videoWidth = senderBody.getTvVideoParams().getWidth();
                }
                if (senderBody.getTvVideoParams().getHeight() != null) {
                    videoHeight = senderBody.getTvVideoParams().getHeight();
                }
                if (senderBody.getTvVideoParams().getFormat() != null) {
                    videoMime = senderBody.getTvVideoParams().getFormat();
                }
            }
            if (senderBody.getTvAudioParams() != null) {
                if (senderBody.getTvAudioParams().getSampleRate() != null) {
                    sampleRate = senderBody.getTvAudioParams().getSampleRate();
                }
                if (senderBody.getTvAudioParams().getChannelCount() != null) {
                    // A channel count of 2 selects stereo input; any other count falls back to
                    // CHANNEL_IN_DEFAULT.
                    channelConfig = senderBody.getTvAudioParams().getChannelCount() == 2 ?
                            AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_DEFAULT;
                }
                if (senderBody.getTvAudioParams().getFormat() != null) {
                    audioMime = senderBody.getTvAudioParams().getFormat();
                }
                if (senderBody.getTvAudioParams().getBitDepth() != null) {
                    bitDepth = senderBody.getTvAudioParams().getBitDepth();
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            return false;
        }
        return true;
    }

    private void releaseAudioSource() {
        AppLogger.debug(TAG, "releaseAudioSource");
        if (audioSource != null) {
            audioSource.release();
            audioSource = null;
        }
        // finish() runs even when no source existed, so every release ends the session.
        finish();
    }

    private void releaseCameraSource() {
        AppLogger.debug(TAG, "releaseCameraSource");
        // Cleared before release so a later start attempt isn't blocked by a stale flag.
        cameraStarted = false;
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        finish();
    }
}
