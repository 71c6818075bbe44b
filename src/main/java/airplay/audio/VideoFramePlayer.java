/*
 * Decodes H.264 frames handed in by a caller onto an Android Surface with MediaCodec, using one
 * worker thread that feeds codec input buffers and another that drains output buffers to the
 * surface. submitFrame appends frames to a shared list and wakes the input worker through
 * inputLock. Surface and view events arrive through presentationListener and are turned into
 * messages for EventHandler, which builds the codec, swaps surfaces and relays one-shot
 * notifications to the listeners. The list only exists after start(), and the codec and workers
 * only appear once a surface is ready, which either start() itself or a later message 7 (a surface
 * became available) provides. The two workers share the codec and a restart handshake on
 * restartLock. Whichever worker exits last resets and releases the codec.
 */
package airplay.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.Surface;

import com.ralsadex.airplay.player.AirPlayVideoFrame;
import com.ralsadex.airplay.player.IAirPlayVideoFramePlayer;
import com.ralsadex.airplay.player.IAirPlayVideoFramePlayerListenerForUser;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.jni.NativeJNI;
import com.ralsadex.allcast.sdk.utils.CommonHandlerThreadManager;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.DeviceCompatibility;
import com.ralsadex.allcast.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves both player interfaces from one object. start, stop and submitFrame synchronize on this
 * instance, as restartCodec does. The two workers and the handler thread read most fields without
 * a lock, so only the fields marked volatile or atomic are guaranteed to be seen across threads.
 */
public class VideoFramePlayer implements IAirPlayVideoFramePlayer, AirPlayFramePlayer {
    /**
     * Time from SystemClock.elapsedRealtime() at which the current FPS window began. It is reset
     * on each report, so the logged intervalTime is the real window length rather than the nominal
     * 1000 ms.
     */
    public long fpsWindowStart;
    /**
     * Both are created lazily by the first start() with monitoring off. release() quits them.
     */
    public HandlerThread fpsThread;
    public Handler fpsHandler;
    public InputThread inputThread;
    public OutputThread outputThread;
    /**
     * Created by start() as a CopyOnWriteArrayList. This lets the input worker read index 0
     * without a lock while submitFrame adds under this object's monitor. The input worker sets it
     * to null on exit, after which submitFrame rejects every frame and message 7 no longer starts
     * a codec.
     */
    public List<AirPlayVideoFrame> frameQueue;
    /**
     * Null until start() configures a decoder. Only the worker that exits last sets it back to
     * null, after reset and release.
     */
    public MediaCodec codec;
    public Surface surface;
    public String interfaceName;
    public String remoteAddress;
    /**
     * Every use casts this to the registry's listener type, so a callback of any other class fails
     * with ClassCastException at its first event.
     */
    public PlayerCallback playerCallback;
    /**
     * Remote listener attached by setPlayerListener. It is set to null after TERMINATED or ERROR
     * so each is sent at most once. Its being null when message 13 runs means no presentation
     * attached in time.
     */
    public IPlayerListener playerListener;
    /**
     * Cleared after onError or onViewExited, which makes those notifications one-shot.
     */
    public IAirPlayVideoFramePlayerListenerForUser userListener;
    public EventHandler eventHandler;

    /**
     * Set by the output worker at the first decoded buffer without the end-of-stream flag, and
     * cleared at every codec reset. While it is false, the input worker discards frames other than
     * config and key frames, and may refeed the head key frame.
     */
    public boolean firstFrameReported;
    /**
     * Tracks whether the presentation surface can be drawn on. The output worker waits on
     * outputLock while it is false and never renders into a surface marked not ready.
     */
    public boolean surfaceReady;
    /**
     * Lets a later init() post message 3 (view exited) instead of message 1 (ready).
     */
    public boolean viewExited;
    /**
     * The two running flags decide which worker releases the codec. start() also checks them so
     * that a second worker of either kind is not launched.
     */
    public boolean inputThreadRunning;
    public boolean outputThreadRunning;
    /**
     * Despite its use at restart, this holds whether the previous output buffer was dropped. The
     * output worker flips it so that at most every second buffer is dropped while it lags.
     */
    public boolean inputThrottled;
    /**
     * Becomes true at the first decoded output, or once pendingFrameCount plus the list size
     * reaches 30, and only start() clears it. From then on every frame is removed from the list
     * after being queued, whatever its type.
     */
    public boolean inputBlocked;
    /**
     * Counts how often a non-config head frame was queued to the codec but left at the head of the
     * list, which happens before inputBlocked is set. It feeds the cap of 30.
     */
    public int pendingFrameCount;
    /**
     * True while a codec reset is in progress. The output worker renders nothing during it, and
     * the exit paths skip releasing a codec that is mid-reset.
     */
    public volatile boolean restarting;
    /**
     * Handshake flag. The input worker sets it and waits on restartLock. The output worker sees
     * it, runs restartCodec, clears it and notifies. stopInputThread also clears it so a stopped
     * input worker never stays blocked.
     */
    public volatile boolean restartRequested;
    /**
     * Message 9 sets this below API 23. The input thread clears it when it hands the restart for
     * the new surface to the output thread.
     */
    public volatile boolean surfaceChangePending;
    public boolean released;
    /**
     * Zero means no native renderer. The worker that releases the codec destroys a nonzero handle
     * through NativeJNI and zeroes it.
     */
    public long nativeRendererHandle;
    /**
     * Default decode size. submitFrame overwrites it with any frame that carries positive,
     * different dimensions, and start() and restartCodec configure the codec with the current
     * values.
     */
    public int videoWidth = 1920;
    public int videoHeight = 1080;
    /**
     * inputLock wakes the input worker from an empty-list wait. outputLock wakes the output worker
     * from a surface wait. restartLock carries the restart handshake.
     */
    public final Object inputLock = new Object();
    public final Object outputLock = new Object();
    public final Object restartLock = new Object();
    /**
     * Cropped size of the decoded picture, or 0 after a reset. The input worker compares it with
     * incoming config frames to detect a larger stream on the listed chips.
     */
    public int outputWidth = 0;
    public int outputHeight = 0;

    /**
     * Per-window counts of frames submitted, input buffers filled and output buffers dequeued.
     * They are incremented only while monitoring is on, and zeroed by each report and by
     * release().
     */
    public final AtomicInteger inputFrameCounter = new AtomicInteger();
    public final AtomicInteger inputBufferCounter = new AtomicInteger();
    public final AtomicInteger outputFrameCounter = new AtomicInteger();
    public volatile boolean fpsMonitorEnabled = false;

    /**
     * Runs on the fpsMonitor thread. It logs the three counts for the window just ended, zeroes
     * them and reschedules itself 1000 ms later. For example, 30 submitted, 29 fed and 28 drained
     * over 1003 ms are logged together and then reset to 0.
     */
    public final Runnable fpsReporter = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            long intervalTime = SystemClock.elapsedRealtime() - VideoFramePlayer.this.fpsWindowStart;
            int fpsInput = VideoFramePlayer.this.inputFrameCounter.get();
            int fpsInputBuffer = VideoFramePlayer.this.inputBufferCounter.get();
            int fpsOutput = VideoFramePlayer.this.outputFrameCounter.get();
            LogUtil.d("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "FPS\u5e27\u7387: " + fpsInput + ", FPS input \u5e27\u7387: " + fpsInputBuffer + ", FPS output \u5e27\u7387: " + fpsOutput + ", intervalTime: " + intervalTime);
            VideoFramePlayer.this.inputFrameCounter.set(0);
            VideoFramePlayer.this.inputBufferCounter.set(0);
            VideoFramePlayer.this.outputFrameCounter.set(0);
            // The handler is read into a local variable so that release() nulling the field
            // between the check and postDelayed cannot cause a NullPointerException. Clearing
            // fpsMonitorEnabled ends the repeat.
            Handler handler = VideoFramePlayer.this.fpsHandler;
            if (VideoFramePlayer.this.fpsMonitorEnabled && handler != null) {
                VideoFramePlayer.this.fpsWindowStart = SystemClock.elapsedRealtime();
                handler.postDelayed(VideoFramePlayer.this.fpsReporter, 1000L);
            }
        }
    };
    /**
     * The identity hash in hex followed by "@". It tells several players apart in logs, and the
     * same hashCode() is the key used to remove this player's presentation info from
     * PlayerRegistry.
     */
    public final String logPrefix = Integer.toHexString(hashCode()) + "@";

    /**
     * Binder stub passed to the remote player listener through setCallback, so its methods run on
     * binder threads. Anything touching the codec is therefore posted to eventHandler rather than
     * done here. If eventHandler is null, surface state is still stored but no message is sent.
     */
    public final IPresentationListener.Stub presentationListener = new IPresentationListener.Stub() {
        @Override // com.ralsadex.allcast.sdk.api.IPresentationListener
        public void onPresentationSurface(boolean available, int surfaceType, Surface surface) throws RemoteException {
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "onPresentationSurface isValid: " + available + ", surfaceType: " + surfaceType);
            // Surface lost: marking it not ready makes the output worker wait and stop rendering.
            // Message 8 is a no-op in the handler.
            if (!available) {
                VideoFramePlayer.this.surfaceReady = false;
                if (VideoFramePlayer.this.eventHandler != null) {
                    Message message = VideoFramePlayer.this.eventHandler.obtainMessage();
                    message.what = 8;
                    VideoFramePlayer.this.eventHandler.sendMessage(message);
                    return;
                }
                return;
            }
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "onSurfaceAvailable " + (surface != null ? surface.toString() : null));
            if (surface == null) {
                return;
            }
            // Covers a first surface, the same surface offered again, or no codec yet. The surface
            // is stored and message 7 either starts the codec or wakes an output worker waiting
            // for a surface. A different surface while a codec runs falls through to message 9,
            // which moves the codec onto it.
            if (VideoFramePlayer.this.surface == null || VideoFramePlayer.this.surface == surface || VideoFramePlayer.this.codec == null) {
                VideoFramePlayer.this.surface = surface;
                VideoFramePlayer.this.surfaceReady = true;
                if (VideoFramePlayer.this.eventHandler != null) {
                    Message message = VideoFramePlayer.this.eventHandler.obtainMessage();
                    message.what = 7;
                    VideoFramePlayer.this.eventHandler.sendMessage(message);
                    return;
                }
                return;
            }
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "onSurfaceAvailable surface changed");
            VideoFramePlayer.this.surface = surface;
            VideoFramePlayer.this.surfaceReady = true;
            if (VideoFramePlayer.this.eventHandler != null) {
                Message message = VideoFramePlayer.this.eventHandler.obtainMessage();
                message.what = 9;
                VideoFramePlayer.this.eventHandler.sendMessage(message);
            }
        }

        @Override // com.ralsadex.allcast.sdk.api.IPresentationListener
        public void onPresentationSurfaceSizeChanged(Surface surface, int width, int height) throws RemoteException {
            // Size changes are only logged. No field or codec setting changes here.
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "onPresentationSurfaceSizeChanged width: " + width + ", height: " + height);
        }

        @Override // com.ralsadex.allcast.sdk.api.IPresentationListener
        public void onViewInfo(int viewType, String[] infoParams) throws RemoteException {
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "onViewInfo viewType: " + viewType + ", infoParams: " + Arrays.toString(infoParams));
            // VIEW_EXITED, VIEW_PREEMPT and VIEW_GONE take the same steps and differ only in which
            // registry callback they call. Each drops the player listener without sending
            // TERMINATED, marks viewExited and posts message 3 so the user listener gets
            // onViewExited once. SET_MUTE_MODE is forwarded only with exactly one parameter. Any
            // other view type is ignored.
            if (viewType != ConstantUtil.PresentationType.VIEW_EXITED) {
                if (viewType != ConstantUtil.PresentationType.VIEW_PREEMPT) {
                    if (viewType != ConstantUtil.PresentationType.VIEW_GONE) {
                        if (viewType == ConstantUtil.PresentationType.SET_MUTE_MODE) {
                            try {
                                if (VideoFramePlayer.this.userListener != null && infoParams != null && infoParams.length == 1) {
                                    // Boolean.parseBoolean gives true only for "true" in any
                                    // letter case. Every other value, including "1", gives false.
                                    VideoFramePlayer.this.userListener.onSetMuteMode(Boolean.parseBoolean(infoParams[0]));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (VideoFramePlayer.this.playerCallback != null) {
                            String interfaceName = VideoFramePlayer.this.interfaceName;
                            String remoteAddr = VideoFramePlayer.this.remoteAddress;
                            ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onViewGone(interfaceName, remoteAddr);
                        }
                        VideoFramePlayer.this.playerListener = null;
                        VideoFramePlayer.this.viewExited = true;
                        if (VideoFramePlayer.this.eventHandler != null) {
                            Message message = VideoFramePlayer.this.eventHandler.obtainMessage();
                            message.what = 3;
                            VideoFramePlayer.this.eventHandler.sendMessage(message);
                        }
                    }
                } else {
                    if (VideoFramePlayer.this.playerCallback != null) {
                        String interfaceName = VideoFramePlayer.this.interfaceName;
                        String remoteAddr = VideoFramePlayer.this.remoteAddress;
                        ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onViewPreempted(interfaceName, remoteAddr);
                    }
                    VideoFramePlayer.this.playerListener = null;
                    VideoFramePlayer.this.viewExited = true;
                    if (VideoFramePlayer.this.eventHandler != null) {
                        Message message = VideoFramePlayer.this.eventHandler.obtainMessage();
                        message.what = 3;
                        VideoFramePlayer.this.eventHandler.sendMessage(message);
                    }
                }
            } else {
                if (VideoFramePlayer.this.playerCallback != null) {
                    String interfaceName = VideoFramePlayer.this.interfaceName;
                    String remoteAddr = VideoFramePlayer.this.remoteAddress;
                    ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onViewExited(interfaceName, remoteAddr);
                }
                VideoFramePlayer.this.playerListener = null;
                VideoFramePlayer.this.viewExited = true;
                if (VideoFramePlayer.this.eventHandler != null) {
                    Message message = VideoFramePlayer.this.eventHandler.obtainMessage();
                    message.what = 3;
                    VideoFramePlayer.this.eventHandler.sendMessage(message);
                }
            }
        }

        @Override // com.ralsadex.allcast.sdk.api.IPresentationListener
        public int getPlayerInfoIntValue(int viewType, String[] infoParams) throws RemoteException {
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "getPlayerInfoIntValue viewType: " + viewType + ", infoParams: " + Arrays.toString(infoParams));
            return 0;
        }

        @Override // com.ralsadex.allcast.sdk.api.IPresentationListener
        public boolean getPlayerInfoBoolValue(int viewType, String[] infoParams) throws RemoteException {
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "getPlayerInfoBoolValue viewType: " + viewType + ", infoParams: " + Arrays.toString(infoParams));
            // Only GET_MUTE_MODE gets a real answer, taken from the user listener. Without one, or
            // for any other type, the answer is false.
            if (viewType != ConstantUtil.PresentationType.GET_MUTE_MODE) {
                return false;
            }
            if (VideoFramePlayer.this.userListener != null) {
                return VideoFramePlayer.this.userListener.onGetMuteMode();
            }
            return false;
        }
    };

    /**
     * Handles messages on a looper lent by CommonHandlerThreadManager and returned in
     * releaseResources. The player is held weakly so a queued message does not keep a discarded
     * player alive, and messages whose owner is gone are dropped.
     */
    public static class EventHandler extends Handler {
        public WeakReference<VideoFramePlayer> ownerRef;

        public EventHandler(VideoFramePlayer videoFramePlayer, Looper looper) {
            super(looper);
            this.ownerRef = new WeakReference<>(videoFramePlayer);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (this.ownerRef == null || this.ownerRef.get() == null) {
                return;
            }
            VideoFramePlayer videoFramePlayer = this.ownerRef.get();
            switch (message.what) {
                // Case 1 reports readiness without clearing the listener. Cases 2 and 3 clear the
                // user listener after the call, so onError and onViewExited each reach it once.
                case 1:
                    if (videoFramePlayer.userListener != null) {
                        videoFramePlayer.userListener.onReady();
                        break;
                    }
                    break;
                case 2:
                    if (videoFramePlayer.userListener != null) {
                        videoFramePlayer.userListener.onError();
                        videoFramePlayer.userListener = null;
                    }
                    break;
                case 3:
                    if (videoFramePlayer.userListener != null) {
                        videoFramePlayer.userListener.onViewExited();
                        videoFramePlayer.userListener = null;
                    }
                    break;
                // Cases 4 and 5 send TERMINATED or ERROR and then drop the player listener. Case 6
                // sends PREPARE and keeps it.
                case 4:
                    try {
                        if (videoFramePlayer.playerListener != null) {
                            videoFramePlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    videoFramePlayer.playerListener = null;
                    break;
                case 5:
                    try {
                        if (videoFramePlayer.playerListener != null) {
                            videoFramePlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, null);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    videoFramePlayer.playerListener = null;
                    break;
                case 6:
                    try {
                        if (videoFramePlayer.playerListener != null) {
                            videoFramePlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.PREPARE, null);
                        }
                        return;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return;
                    }
                case 7:
                    // A list without a codec means start() already ran before the surface was
                    // ready, so calling it again now builds the codec and workers. With a codec
                    // present, this wakes the output worker from its surface wait. If start()
                    // never ran, the list is null and nothing happens.
                    if (videoFramePlayer.frameQueue != null && videoFramePlayer.codec == null) {
                        videoFramePlayer.start();
                    } else {
                        if (videoFramePlayer.codec != null) {
                            synchronized (videoFramePlayer.outputLock) {
                                videoFramePlayer.outputLock.notify();
                            }
                        }
                    }
                    break;
                case 8:
                default:
                    return;
                case 9:
                    if (videoFramePlayer.codec != null) {
                        // From API 23 the running codec can move to the new surface in place. A
                        // failure reports ERROR and tears the player down through close(true).
                        if (Build.VERSION.SDK_INT >= 23) {
                            try {
                                videoFramePlayer.codec.setOutputSurface(videoFramePlayer.surface);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    if (videoFramePlayer.playerListener != null) {
                                        videoFramePlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{e.getMessage()});
                                    }
                                } catch (RemoteException ex) {
                                    ex.printStackTrace();
                                }
                                videoFramePlayer.playerListener = null;
                                videoFramePlayer.close(true);
                            }
                        } else {
                            // The codec is reset for the new surface on the output thread, once
                            // the input thread waits, as for a larger stream, so no worker uses
                            // it meanwhile. This wakes the input thread from an empty-queue wait.
                            videoFramePlayer.surfaceChangePending = true;
                            synchronized (videoFramePlayer.inputLock) {
                                videoFramePlayer.inputLock.notify();
                            }
                        }
                        // In both branches, this wakes an output worker that may be waiting for a
                        // surface.
                        synchronized (videoFramePlayer.outputLock) {
                            videoFramePlayer.outputLock.notify();
                        }
                        break;
                    }
                    break;
                case 13:
                    // This is the timeout scheduled by init(). setPlayerListener removes it on
                    // arrival, so it only acts when no presentation attached in time, and then the
                    // player closes itself.
                    if (videoFramePlayer.playerListener == null) {
                        LogUtil.e("APVideoFramePlayer", videoFramePlayer.logPrefix + "\u8bf7\u6c42presentation\u8d85\u65f6");
                        videoFramePlayer.close(true);
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Per-session events keyed by interface id and remote IP. In this class the instance is always
     * cast to the registry listener type before use.
     */
    public interface PlayerCallback {
        void onSizeChanged(String interfaceId, String remoteIP, int width, int height);

        void onPlayerError(String interfaceId, String remoteIP, String error);
    }

    /**
     * Only signals the workers and drops the references to them. Each worker finishes its current
     * step and exits on its own, and whichever exits last releases the codec. Because
     * stopRequested is set first, neither exit reports "input thread stopped". TERMINATED is sent
     * at most once because the listener is cleared afterwards.
     */
    public final void stopThreads() {
        if (this.inputThread != null) {
            this.inputThread.stopInputThread();
        }
        this.inputThread = null;
        if (this.outputThread != null) {
            this.outputThread.stopOutputThread();
        }
        this.outputThread = null;
        if (this.playerListener != null) {
            try {
                this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        this.playerListener = null;
    }

    /**
     * Returns the handler's looper to the shared manager and removes every pending message,
     * including a pending message 13 timeout. After this, checkPlayer() returns false, and
     * setPlayerListener answers any new listener with TERMINATED because released stays true.
     */
    public final void releaseResources() {
        if (this.eventHandler != null) {
            CommonHandlerThreadManager.getInstance().requestToQuitThread(this.eventHandler);
            this.eventHandler.removeCallbacksAndMessages(null);
            this.eventHandler = null;
        }
        this.userListener = null;
        if (this.playerCallback != null) {
            String interfaceName = this.interfaceName;
            String remoteAddr = this.remoteAddress;
            ((PlayerRegistry.AirPlayVideoFrameListener) this.playerCallback).onReleased(interfaceName, remoteAddr);
        }
        this.released = true;
    }

    /**
     * Reconfigures the same MediaCodec instance in place for the current videoWidth and
     * videoHeight. It is called only by the output worker, at the restart handshake. It
     * synchronizes on the player, so it cannot overlap start(), stop() or submitFrame(). Without a
     * codec, a ready surface, or while another reset runs, it reports "restart failed" and posts
     * message 2.
     */
    public static void restartCodec(VideoFramePlayer videoFramePlayer) {
        synchronized (videoFramePlayer) {
            LogUtil.i("APVideoFramePlayer", videoFramePlayer.logPrefix + "restart");
            if (videoFramePlayer.codec != null && videoFramePlayer.surface != null && videoFramePlayer.surfaceReady && !videoFramePlayer.restarting) {
                videoFramePlayer.restarting = true;
                int api = Build.VERSION.SDK_INT;
                // Clearing firstFrameReported makes the input worker queue the refed config frame
                // with the config flag. Zeroing the output size also means the larger-stream check
                // cannot fire again until new output arrives.
                videoFramePlayer.firstFrameReported = false;
                videoFramePlayer.outputWidth = 0;
                videoFramePlayer.outputHeight = 0;
                try {
                    // reset() from API 21 returns the codec to the uninitialized state. Below
                    // that, stop() does the same for configure. A failure is only logged and
                    // configuration is still attempted.
                    if (api >= 21) {
                        videoFramePlayer.codec.reset();
                        LogUtil.v("APVideoFramePlayer", videoFramePlayer.logPrefix + "MediaCodec reset() done");
                    } else {
                        videoFramePlayer.codec.stop();
                        LogUtil.v("APVideoFramePlayer", videoFramePlayer.logPrefix + "MediaCodec stop() done");
                    }
                } catch (IllegalStateException e) {
                    LogUtil.w("APVideoFramePlayer", videoFramePlayer.logPrefix + "stop() caught IllegalStateException: " + e.toString());
                }
                // Cleared before configure, so output buffers from the restarted codec can be
                // rendered as soon as they arrive.
                videoFramePlayer.restarting = false;
                LogUtil.i("APVideoFramePlayer", videoFramePlayer.logPrefix + "configure MediaCodec with width: " + videoFramePlayer.videoWidth + ", height: " + videoFramePlayer.videoHeight);
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", videoFramePlayer.videoWidth, videoFramePlayer.videoHeight);
                try {
                    api = Build.VERSION.SDK_INT;
                    // Both feature checks only log. The format below is the same whatever they
                    // return.
                    if (videoFramePlayer.codec.getCodecInfo().getCapabilitiesForType("video/avc").isFeatureSupported("adaptive-playback")) {
                        LogUtil.i("APVideoFramePlayer", videoFramePlayer.codec.getCodecInfo().getName() + " confirm support feature adaptive playback");
                    }
                    if (api >= 21) {
                        boolean tunneledSupported = videoFramePlayer.codec.getCodecInfo().getCapabilitiesForType("video/avc").isFeatureSupported("tunneled-playback");
                        LogUtil.i("APVideoFramePlayer", videoFramePlayer.codec.getCodecInfo().getName() + " support feature tunneled playback " + tunneledSupported);
                    }
                    // The maximum size stays at 1920x1080 whatever the stream size. Low latency is
                    // requested under several key spellings, and "push-blank-buffers-on-shutdown"
                    // set to 0 keeps the last picture on the surface when the codec stops.
                    format.setInteger("max-width", 1920);
                    format.setInteger("max-height", 1080);
                    format.setInteger("low-latency", 1);
                    format.setInteger("lowlatency", 1);
                    format.setInteger("vendor.low-latency.enable", 1);
                    format.setInteger("vendor.vdecomx.use-specific-decoder", 1);
                    format.setInteger("push-blank-buffers-on-shutdown", 0);
                    videoFramePlayer.codec.configure(format, videoFramePlayer.surface, null, 0);
                    // Cleared so that the first output buffer after the restart is rendered, not
                    // dropped.
                    videoFramePlayer.inputThrottled = false;
                    videoFramePlayer.codec.start();
                    // Mode 1 is VIDEO_SCALING_MODE_SCALE_TO_FIT. It is set again after start
                    // because configure and reset leave the codec's own default in place.
                    videoFramePlayer.codec.setVideoScalingMode(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (videoFramePlayer.playerCallback != null) {
                        String interfaceName = videoFramePlayer.interfaceName;
                        String remoteAddr = videoFramePlayer.remoteAddress;
                        String str = "start|" + e.toString();
                        ((PlayerRegistry.AirPlayVideoFrameListener) videoFramePlayer.playerCallback).onPlayerError(interfaceName, remoteAddr, str);
                    }
                    if (videoFramePlayer.playerListener != null) {
                        try {
                            videoFramePlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"restart|" + e.toString()});
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                    videoFramePlayer.playerListener = null;
                    if (videoFramePlayer.eventHandler != null) {
                        Message message = videoFramePlayer.eventHandler.obtainMessage();
                        message.what = 2;
                        videoFramePlayer.eventHandler.sendMessage(message);
                    }
                }
            } else {
                // Reported to both listeners and then as message 2 to the user listener, the same
                // path as a failed configure.
                if (videoFramePlayer.playerCallback != null) {
                    String interfaceName = videoFramePlayer.interfaceName;
                    String remoteAddr = videoFramePlayer.remoteAddress;
                    ((PlayerRegistry.AirPlayVideoFrameListener) videoFramePlayer.playerCallback).onPlayerError(interfaceName, remoteAddr, "restart failed");
                }
                if (videoFramePlayer.playerListener != null) {
                    try {
                        videoFramePlayer.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"restart failed"});
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                videoFramePlayer.playerListener = null;
                if (videoFramePlayer.eventHandler != null) {
                    Message message = videoFramePlayer.eventHandler.obtainMessage();
                    message.what = 2;
                    videoFramePlayer.eventHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Feeding loop. Each pass does one of four things: joins the surface-change handshake, waits
     * on an empty list, drops a frame that cannot start decoding, or copies the head frame into
     * one codec input buffer. A frame leaves the list only after it is queued or dropped, so a
     * frame that finds no free input buffer is retried on the next pass.
     */
    public class InputThread implements Runnable {
        public volatile boolean stopRequested = false;
        private volatile Thread workerThread;

        @Override // java.lang.Runnable
        public void run() {
            Thread.currentThread().setName("VideoFrameInput");
            // Stored so that stopInputThread can interrupt this thread while it sleeps or waits.
            this.workerThread = Thread.currentThread();
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "start input thread");
            VideoFramePlayer.this.inputThreadRunning = true;
            // The loop ends when the codec or list is set to null, a stop is requested, an
            // interrupt arrives, or the break on a codec error runs.
            while (VideoFramePlayer.this.codec != null && VideoFramePlayer.this.frameQueue != null && !this.stopRequested && !Thread.currentThread().isInterrupted()) {
                if (VideoFramePlayer.this.surfaceChangePending) {
                    // A surface change below API 23: the output thread restarts the codec while
                    // this thread holds no input buffer and waits, as below for a larger stream.
                    synchronized (VideoFramePlayer.this.restartLock) {
                        try {
                            // Cleared before waiting so that one surface change causes exactly one
                            // restart. The output worker performs it before its next
                            // dequeueOutputBuffer.
                            VideoFramePlayer.this.surfaceChangePending = false;
                            VideoFramePlayer.this.restartRequested = true;
                            while (VideoFramePlayer.this.restartRequested) {
                                VideoFramePlayer.this.restartLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }
                // The list is checked again under inputLock because submitFrame adds first and
                // then notifies under the same lock. A frame added after this check therefore
                // still wakes the wait instead of being missed.
                if (VideoFramePlayer.this.frameQueue.isEmpty()) {
                    synchronized (VideoFramePlayer.this.inputLock) {
                        try {
                            if (VideoFramePlayer.this.frameQueue.isEmpty() && !this.stopRequested) {
                                VideoFramePlayer.this.inputLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }
                // Peeked, not removed. Ring-buffer bytes are released with readDataDone, and the
                // frame emptied, only when the frame finally leaves the list.
                AirPlayVideoFrame airPlayVideoFrame = VideoFramePlayer.this.frameQueue.get(0);
                // Before decoding has started, frames other than config and key frames are discarded
                if (VideoFramePlayer.this.firstFrameReported || VideoFramePlayer.this.inputBlocked) {
                    VideoFramePlayer.this.inputBlocked = true;
                } else {
                    int pending = VideoFramePlayer.this.pendingFrameCount + VideoFramePlayer.this.frameQueue.size();
                    if (pending >= 30) {
                        VideoFramePlayer.this.inputBlocked = true;
                    } else if (airPlayVideoFrame.type != 4 && airPlayVideoFrame.type != 1 && airPlayVideoFrame.type != 2 && airPlayVideoFrame.type != 3) {
                        VideoFramePlayer.this.frameQueue.remove(0);
                        if (airPlayVideoFrame.ringBuffer != null) {
                            airPlayVideoFrame.ringBuffer.readDataDone(airPlayVideoFrame.bufferLength);
                        }
                        airPlayVideoFrame.emptyFrame();
                        continue;
                    }
                }
                if (airPlayVideoFrame == null) {
                    continue;
                }
                try {
                    // Timeout 0 makes this non-blocking. A negative index means no free buffer,
                    // and the thread sleeps 10 ms and retries the same head frame.
                    int inputIndex = VideoFramePlayer.this.codec.dequeueInputBuffer(0L);
                    if (inputIndex >= 0) {
                        if (VideoFramePlayer.this.fpsMonitorEnabled) {
                            VideoFramePlayer.this.inputBufferCounter.getAndIncrement();
                        }
                        int length = 0;
                        // From API 21, getInputBuffer fetches the buffer by index. Earlier levels
                        // index into the array from getInputBuffers.
                        ByteBuffer inputBuffer = Build.VERSION.SDK_INT >= 21 ? VideoFramePlayer.this.codec.getInputBuffer(inputIndex) : VideoFramePlayer.this.codec.getInputBuffers()[inputIndex];
                        if (airPlayVideoFrame.ringBuffer != null) {
                            // Ring-buffer frames copy bufferLength bytes. Others copy their whole
                            // data array, and that length is what gets queued.
                            airPlayVideoFrame.ringBuffer.readData(inputBuffer, airPlayVideoFrame.bufferLength, false);
                            length = airPlayVideoFrame.bufferLength;
                        } else {
                            inputBuffer.put(airPlayVideoFrame.data);
                            length = airPlayVideoFrame.data.length;
                        }
                        long pts = airPlayVideoFrame.pts;
                        int flags = 0;
                        if (airPlayVideoFrame.type == 1 || airPlayVideoFrame.type == 2 || airPlayVideoFrame.type == 3) {
                            // Config frames get flag 2 (BUFFER_FLAG_CODEC_CONFIG) before the first
                            // output, on all other chips, or when the decoded size already covers
                            // the frame. Example: decoding 1280x720 on a listed chip, a 1920x1080
                            // config frame fails all three tests and triggers a restart.
                            if (!VideoFramePlayer.this.firstFrameReported || !(DeviceCompatibility.isMT9652() || DeviceCompatibility.isAmlogicT968() || DeviceCompatibility.isMstar828() || DeviceCompatibility.isMstar918()) || (VideoFramePlayer.this.outputWidth >= airPlayVideoFrame.width && VideoFramePlayer.this.outputHeight >= airPlayVideoFrame.height)) {
                                flags = 2;
                            } else {
                                // Larger stream on these chips: end the stream and wait for the output thread to restart the codec;
                                // the frame stays queued and is fed again afterwards
                                synchronized (VideoFramePlayer.this.restartLock) {
                                    try {
                                        VideoFramePlayer.this.restartRequested = true;
                                        // Flag 6 is codec-config plus end-of-stream, so the
                                        // decoder receives this config frame and ends the stream.
                                        // This thread holds no input buffer while the output
                                        // worker resets the codec.
                                        VideoFramePlayer.this.codec.queueInputBuffer(inputIndex, 0, length, pts, 6);
                                        while (VideoFramePlayer.this.restartRequested) {
                                            VideoFramePlayer.this.restartLock.wait();
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The frame was not removed. After the restart it is fed again
                                // and, since firstFrameReported was cleared, now gets flag 2 on
                                // the normal path.
                                continue;
                            }
                        } else if (airPlayVideoFrame.type == 4) {
                            // Flag 1 is BUFFER_FLAG_KEY_FRAME.
                            flags = 1;
                        }
                        VideoFramePlayer.this.codec.queueInputBuffer(inputIndex, 0, length, pts, flags);
                        // Config frames always leave the list once queued. Other frames leave only
                        // once inputBlocked is set. Before that they stay at the head and are
                        // counted, which makes the decoder see the same key frame again until
                        // output starts or the cap of 30 is hit.
                        if (VideoFramePlayer.this.inputBlocked || airPlayVideoFrame.type == 1 || airPlayVideoFrame.type == 2 || airPlayVideoFrame.type == 3) {
                            VideoFramePlayer.this.frameQueue.remove(0);
                            if (airPlayVideoFrame.ringBuffer != null) {
                                airPlayVideoFrame.ringBuffer.readDataDone(airPlayVideoFrame.bufferLength);
                            }
                            airPlayVideoFrame.emptyFrame();
                        } else {
                            VideoFramePlayer.this.pendingFrameCount++;
                        }
                    } else {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (VideoFramePlayer.this.playerCallback != null) {
                        String interfaceName = VideoFramePlayer.this.interfaceName;
                        String remoteAddr = VideoFramePlayer.this.remoteAddress;
                        String str = "onError|" + e.toString();
                        ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onPlayerError(interfaceName, remoteAddr, str);
                    }
                    if (VideoFramePlayer.this.playerListener != null) {
                        try {
                            VideoFramePlayer.this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"onError|" + e.toString()});
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
            }
            // Remaining frames are emptied and the list set to null. From here on, submitFrame
            // rejects frames and message 7 no longer restarts the codec until start() creates a
            // new list.
            if (!VideoFramePlayer.this.frameQueue.isEmpty()) {
                for (AirPlayVideoFrame frame : VideoFramePlayer.this.frameQueue) {
                    frame.emptyFrame();
                }
            }
            VideoFramePlayer.this.frameQueue.clear();
            VideoFramePlayer.this.frameQueue = null;
            VideoFramePlayer.this.inputThreadRunning = false;
            // Last-out rule: with the output worker already gone, this thread resets and releases
            // the codec and destroys any native renderer. If the output worker still runs, it only
            // queues an empty end-of-stream buffer (flag 4), and the output worker releases the
            // codec when it exits and sees inputThreadRunning false.
            if (VideoFramePlayer.this.codec != null && !VideoFramePlayer.this.restarting) {
                if (!VideoFramePlayer.this.outputThreadRunning) {
                    VideoFramePlayer.this.restarting = true;
                    VideoFramePlayer.this.firstFrameReported = false;
                    VideoFramePlayer.this.outputWidth = 0;
                    VideoFramePlayer.this.outputHeight = 0;
                    try {
                        if (Build.VERSION.SDK_INT >= 21) {
                            VideoFramePlayer.this.codec.reset();
                            LogUtil.v("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "MediaCodec reset() done");
                        } else {
                            VideoFramePlayer.this.codec.stop();
                            LogUtil.v("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "MediaCodec stop() done");
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    if (VideoFramePlayer.this.codec != null) {
                        VideoFramePlayer.this.codec.release();
                    }
                    LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "MediaCodec release() done");
                    VideoFramePlayer.this.codec = null;
                    VideoFramePlayer.this.restarting = false;
                    if (VideoFramePlayer.this.nativeRendererHandle != 0) {
                        NativeJNI.destroyNativeRenderer(VideoFramePlayer.this.nativeRendererHandle);
                    }
                    VideoFramePlayer.this.nativeRendererHandle = 0L;
                } else {
                    try {
                        // The MediaCodec timeout is in microseconds, so this waits at most 5 µs.
                        // If no buffer is free, no end-of-stream marker is queued.
                        int inputIndex = VideoFramePlayer.this.codec.dequeueInputBuffer(5L);
                        if (inputIndex >= 0) {
                            VideoFramePlayer.this.codec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs only when the loop ended without a stop request, such as after a codec error.
            // The error is reported and the player listener dropped. The user listener then gets
            // onError, or, without one, the player releases itself.
            if (!this.stopRequested && !Thread.currentThread().isInterrupted()) {
                if (VideoFramePlayer.this.playerCallback != null) {
                    String interfaceName = VideoFramePlayer.this.interfaceName;
                    String remoteAddr = VideoFramePlayer.this.remoteAddress;
                    ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onPlayerError(interfaceName, remoteAddr, "input thread stopped");
                }
                if (VideoFramePlayer.this.playerListener != null) {
                    try {
                        VideoFramePlayer.this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"input thread stopped"});
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                VideoFramePlayer.this.playerListener = null;
                if (VideoFramePlayer.this.userListener != null) {
                    VideoFramePlayer.this.userListener.onError();
                    VideoFramePlayer.this.userListener = null;
                } else {
                    stopInputThread();
                    VideoFramePlayer.this.release();
                }
            }
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "input thread stopped");
        }

        /**
         * Wakes the thread from each place it can block. The interrupt covers sleeps. The
         * inputLock notify covers the empty-list wait. Clearing restartRequested and notifying
         * restartLock ends a restart wait and keeps the output worker from restarting the codec
         * for a stopped feeder. The loop then sees stopRequested and exits.
         */
        public void stopInputThread() {
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "stop input thread");
            this.stopRequested = true;
            Thread worker = this.workerThread;
            if (worker != null) {
                worker.interrupt();
            }
            synchronized (VideoFramePlayer.this.inputLock) {
                VideoFramePlayer.this.inputLock.notify();
            }
            synchronized (VideoFramePlayer.this.restartLock) {
                VideoFramePlayer.this.restartRequested = false;
                VideoFramePlayer.this.restartLock.notify();
            }
        }
    }

    /**
     * Drain loop. It waits for a ready surface, runs a requested restart before touching the
     * codec, then dequeues one output buffer and renders it, drops it, or handles a format change.
     * Size changes are reported to both listeners. The exit path mirrors the input worker's
     * last-out codec release.
     */
    public class OutputThread implements Runnable {
        public volatile boolean stopRequested = false;
        private volatile Thread workerThread;

        @Override // java.lang.Runnable
        public void run() {
            Thread.currentThread().setName("VideoFrameOutput");
            this.workerThread = Thread.currentThread();
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "start output thread");
            VideoFramePlayer.this.outputThreadRunning = true;
            while (VideoFramePlayer.this.codec != null && !this.stopRequested && !Thread.currentThread().isInterrupted()) {
                if (!VideoFramePlayer.this.surfaceReady) {
                    synchronized (VideoFramePlayer.this.outputLock) {
                        try {
                            if (!VideoFramePlayer.this.surfaceReady) {
                                VideoFramePlayer.this.outputLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This must run before the next dequeueOutputBuffer. After the reset, the input
                // thread is released from its wait on restartLock and, for a larger stream,
                // refeeds the held config frame.
                if (VideoFramePlayer.this.restartRequested) {
                    VideoFramePlayer.restartCodec(VideoFramePlayer.this);
                    synchronized (VideoFramePlayer.this.restartLock) {
                        VideoFramePlayer.this.restartRequested = false;
                        VideoFramePlayer.this.restartLock.notify();
                    }
                }
                try {
                    // Timeout 0 makes this non-blocking. INFO_TRY_AGAIN_LATER leads to a 10 ms
                    // sleep.
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    int outputIndex = VideoFramePlayer.this.codec.dequeueOutputBuffer(info, 0L);
                    if (outputIndex >= 0) {
                        if (VideoFramePlayer.this.fpsMonitorEnabled) {
                            VideoFramePlayer.this.outputFrameCounter.getAndIncrement();
                        }
                        // Flag 4 is BUFFER_FLAG_END_OF_STREAM, so an empty end-of-stream buffer
                        // does not count as the first frame. PREPARE is sent once per codec start
                        // or restart.
                        if (!VideoFramePlayer.this.firstFrameReported && (info.flags & 4) == 0) {
                            VideoFramePlayer.this.firstFrameReported = true;
                            if (VideoFramePlayer.this.playerListener != null) {
                                try {
                                    VideoFramePlayer.this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.PREPARE, null);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            // On these chips the decoded size is read at the first frame, so the
                            // input worker's larger-stream check has a baseline. The crop bounds
                            // are inclusive: crop-left 0 and crop-right 1279 give a width of 1279
                            // + 1 - 0 = 1280.
                            if (DeviceCompatibility.isAmlogicT968() || DeviceCompatibility.isMstar828() || DeviceCompatibility.isMstar918()) {
                                MediaFormat outputFormat = VideoFramePlayer.this.codec.getOutputFormat();
                                int width = outputFormat.getInteger("width");
                                if (outputFormat.containsKey("crop-left") && outputFormat.containsKey("crop-right")) {
                                    width = outputFormat.getInteger("crop-right") + 1 - outputFormat.getInteger("crop-left");
                                }
                                int height = outputFormat.getInteger("height");
                                if (outputFormat.containsKey("crop-top") && outputFormat.containsKey("crop-bottom")) {
                                    height = outputFormat.getInteger("crop-bottom") + 1 - outputFormat.getInteger("crop-top");
                                }
                                VideoFramePlayer.this.outputWidth = width;
                                VideoFramePlayer.this.outputHeight = height;
                                if (VideoFramePlayer.this.playerListener != null) {
                                    // Holding the player monitor, the same one submitFrame uses,
                                    // keeps the reported width and height from being mixed across
                                    // a size update. Here the submitted stream size is reported,
                                    // not the crop.
                                    synchronized (VideoFramePlayer.this) {
                                        try {
                                            VideoFramePlayer.this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.VIDEO_SIZE_CHANGE, new String[]{String.valueOf(VideoFramePlayer.this.videoWidth), String.valueOf(VideoFramePlayer.this.videoHeight)});
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // While the decoder lags behind, every second frame is released without rendering
                        boolean dropFrame = false;
                        List<AirPlayVideoFrame> queue = VideoFramePlayer.this.frameQueue;
                        if (queue != null) {
                            int size = queue.size();
                            // The lag test counts frames still listed. For example, with 5 frames
                            // waiting on each pass, successive buffers are dropped, rendered,
                            // dropped, rendered, and so on, because inputThrottled holds the
                            // previous decision.
                            if (VideoFramePlayer.this.firstFrameReported && size > 3) {
                                LogUtil.w("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "maybe codec consume slowly, input buffer queue remain " + size);
                                dropFrame = !VideoFramePlayer.this.inputThrottled;
                            }
                        }
                        VideoFramePlayer.this.inputThrottled = dropFrame;
                        // releaseOutputBuffer(index, true) renders the buffer to the surface. With
                        // false the buffer goes back to the codec unshown, which happens during a
                        // reset, without a ready surface, or for a dropped frame.
                        if (!VideoFramePlayer.this.restarting && VideoFramePlayer.this.surfaceReady && !dropFrame) {
                            VideoFramePlayer.this.codec.releaseOutputBuffer(outputIndex, true);
                        } else {
                            VideoFramePlayer.this.codec.releaseOutputBuffer(outputIndex, false);
                        }
                    } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat outputFormat = VideoFramePlayer.this.codec.getOutputFormat();
                        // A format without a "stride" key is skipped, so no size is recorded or
                        // reported from it.
                        if (!outputFormat.containsKey("stride")) {
                            LogUtil.d("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "format not contain KEY_STRIDE, continue");
                            continue;
                        }
                        int stride = outputFormat.getInteger("stride");
                        int sliceHeight = outputFormat.getInteger("slice-height");
                        int width = outputFormat.getInteger("width");
                        int cropWidth;
                        // Inclusive crop bounds again: crop-top 0 and crop-bottom 1087 in a
                        // 1088-line frame give a height of 1088. Without crop keys the full width
                        // and height are used.
                        if (outputFormat.containsKey("crop-left") && outputFormat.containsKey("crop-right")) {
                            cropWidth = outputFormat.getInteger("crop-right") + 1 - outputFormat.getInteger("crop-left");
                        } else {
                            cropWidth = width;
                        }
                        int height = outputFormat.getInteger("height");
                        int cropHeight;
                        if (outputFormat.containsKey("crop-top") && outputFormat.containsKey("crop-bottom")) {
                            cropHeight = outputFormat.getInteger("crop-bottom") + 1 - outputFormat.getInteger("crop-top");
                        } else {
                            cropHeight = height;
                        }
                        VideoFramePlayer.this.outputWidth = cropWidth;
                        VideoFramePlayer.this.outputHeight = cropHeight;
                        LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "INFO_OUTPUT_FORMAT_CHANGED, stride: " + stride + ", slice_height: " + sliceHeight);
                        LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "INFO_OUTPUT_FORMAT_CHANGED, width: " + width + ", height: " + height + "; crop_width: " + cropWidth + ", crop_height: " + cropHeight);
                        // Reapplied because a format change can reset the scaling mode.
                        VideoFramePlayer.this.codec.setVideoScalingMode(1);
                        if (VideoFramePlayer.this.playerListener != null) {
                            try {
                                VideoFramePlayer.this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.VIDEO_SIZE_CHANGE, new String[]{String.valueOf(cropWidth), String.valueOf(cropHeight)});
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        if (VideoFramePlayer.this.playerCallback != null) {
                            String interfaceName = VideoFramePlayer.this.interfaceName;
                            String remoteAddr = VideoFramePlayer.this.remoteAddress;
                            ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onSizeChanged(interfaceName, remoteAddr, cropWidth, cropHeight);
                        }
                    } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "INFO_OUTPUT_BUFFERS_CHANGED");
                    } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (VideoFramePlayer.this.playerCallback != null) {
                        String interfaceName = VideoFramePlayer.this.interfaceName;
                        String remoteAddr = VideoFramePlayer.this.remoteAddress;
                        String str = "onError|" + e.toString();
                        ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onPlayerError(interfaceName, remoteAddr, str);
                    }
                    if (VideoFramePlayer.this.playerListener != null) {
                        try {
                            VideoFramePlayer.this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"onError|" + e.toString()});
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
            }
            VideoFramePlayer.this.outputThreadRunning = false;
            // Releases the codec only if the input worker has already exited and no reset is
            // running. Otherwise the input worker's exit path does it.
            if (VideoFramePlayer.this.codec != null && !VideoFramePlayer.this.restarting && !VideoFramePlayer.this.inputThreadRunning) {
                VideoFramePlayer.this.restarting = true;
                VideoFramePlayer.this.firstFrameReported = false;
                VideoFramePlayer.this.outputWidth = 0;
                VideoFramePlayer.this.outputHeight = 0;
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        VideoFramePlayer.this.codec.reset();
                        LogUtil.v("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "MediaCodec reset() done");
                    } else {
                        VideoFramePlayer.this.codec.stop();
                        LogUtil.v("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "MediaCodec stop() done");
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                if (VideoFramePlayer.this.codec != null) {
                    VideoFramePlayer.this.codec.release();
                }
                LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "MediaCodec release() done");
                VideoFramePlayer.this.codec = null;
                VideoFramePlayer.this.restarting = false;
                if (VideoFramePlayer.this.nativeRendererHandle != 0) {
                    NativeJNI.destroyNativeRenderer(VideoFramePlayer.this.nativeRendererHandle);
                }
                VideoFramePlayer.this.nativeRendererHandle = 0L;
            }
            // As in the input worker, this runs only when the loop ended without a stop request.
            // It reports the same error text and then hands off to the user listener or releases
            // the player.
            if (!this.stopRequested && !Thread.currentThread().isInterrupted()) {
                if (VideoFramePlayer.this.playerCallback != null) {
                    String interfaceName = VideoFramePlayer.this.interfaceName;
                    String remoteAddr = VideoFramePlayer.this.remoteAddress;
                    ((PlayerRegistry.AirPlayVideoFrameListener) VideoFramePlayer.this.playerCallback).onPlayerError(interfaceName, remoteAddr, "input thread stopped");
                }
                if (VideoFramePlayer.this.playerListener != null) {
                    try {
                        VideoFramePlayer.this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"input thread stopped"});
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                VideoFramePlayer.this.playerListener = null;
                if (VideoFramePlayer.this.userListener != null) {
                    VideoFramePlayer.this.userListener.onError();
                    VideoFramePlayer.this.userListener = null;
                } else {
                    stopOutputThread();
                    VideoFramePlayer.this.release();
                }
            }
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "output thread stopped");
        }

        /**
         * The interrupt ends a sleep or wait. The outputLock notify is only needed while the
         * surface is not ready, since that is the only time this thread waits on that lock.
         */
        public void stopOutputThread() {
            LogUtil.i("APVideoFramePlayer", VideoFramePlayer.this.logPrefix + "stop output thread");
            this.stopRequested = true;
            Thread worker = this.workerThread;
            if (worker != null) {
                worker.interrupt();
            }
            if (!VideoFramePlayer.this.surfaceReady) {
                synchronized (VideoFramePlayer.this.outputLock) {
                    VideoFramePlayer.this.outputLock.notify();
                }
            }
        }
    }

    /**
     * The interface name and remote address are passed back unchanged in every registry callback.
     * The context is only asked for its application context and is not kept.
     */
    public VideoFramePlayer(Context context, String interfaceName, String remoteAddress, PlayerCallback playerCallback) {
        context.getApplicationContext();
        this.interfaceName = interfaceName;
        this.remoteAddress = remoteAddress;
        this.playerCallback = playerCallback;
    }

    @Override // com.ralsadex.airplay.player.IAirPlayVideoFramePlayer
    public boolean checkPlayer() {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "checkPlayer");
        return this.eventHandler != null;
    }

    @Override // com.ralsadex.airplay.player.IAirPlayVideoFramePlayer
    public void init() {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "init");
        if (this.eventHandler == null) {
            this.eventHandler = new EventHandler(this, CommonHandlerThreadManager.getInstance().requestThreadLooper());
            CommonHandlerThreadManager.getInstance().addThreadHandler(this.eventHandler);
        }
        if (this.playerListener == null && PlayerRegistry.getInstance().timeoutMs != 0 && this.eventHandler != null) {
            this.eventHandler.sendEmptyMessageDelayed(13, PlayerRegistry.getInstance().timeoutMs);
        }
        if (this.playerCallback != null) {
            String interfaceName = this.interfaceName;
            String remoteAddr = this.remoteAddress;
            ((PlayerRegistry.AirPlayVideoFrameListener) this.playerCallback).onInited(interfaceName, remoteAddr);
        }
        if (this.eventHandler != null) {
            Message message = this.eventHandler.obtainMessage();
            message.what = this.viewExited ? 3 : 1;
            this.eventHandler.sendMessage(message);
        }
    }

    @Override // com.ralsadex.airplay.player.IAirPlayVideoFramePlayer
    public void release() {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "release");
        PlayerRegistry.getInstance().removePresentationInfo(hashCode());
        releaseResources();
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "stopFpsMonitor");
        if (this.fpsHandler != null) {
            this.fpsHandler.removeCallbacks(this.fpsReporter);
            this.fpsHandler = null;
        }
        if (this.fpsThread != null) {
            this.fpsThread.quitSafely();
            this.fpsThread = null;
        }
        this.fpsMonitorEnabled = false;
        this.inputFrameCounter.set(0);
        this.inputBufferCounter.set(0);
        this.outputFrameCounter.set(0);
    }

    @Override // com.ralsadex.airplay.player.IAirPlayVideoFramePlayer
    public void setListenerForUser(IAirPlayVideoFramePlayerListenerForUser listenerForUser) {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "setListenerForUser");
        this.userListener = listenerForUser;
    }

    @Override // com.ralsadex.airplay.player.IAirPlayVideoFramePlayer
    public synchronized void start() {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "start");
        if (this.frameQueue == null) {
            this.frameQueue = new CopyOnWriteArrayList<>();
        }
        if (this.codec == null && this.surface != null && this.surfaceReady) {
            LogUtil.i("APVideoFramePlayer", this.logPrefix + "configure MediaCodec with width: " + this.videoWidth + ", height: " + this.videoHeight);
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.videoWidth, this.videoHeight);
            try {
                // createDecoderByType picks the platform's default H.264 decoder. A failure here,
                // or in configure or start, goes to the catch below.
                this.codec = MediaCodec.createDecoderByType("video/avc");
                int api = Build.VERSION.SDK_INT;
                LogUtil.i("APVideoFramePlayer", this.logPrefix + "MediaCodec name: " + this.codec.getName());
                if (this.codec.getCodecInfo().getCapabilitiesForType("video/avc").isFeatureSupported("adaptive-playback")) {
                    LogUtil.i("APVideoFramePlayer", this.codec.getCodecInfo().getName() + " confirm support feature adaptive playback");
                }
                if (api >= 21) {
                    boolean tunneledSupported = this.codec.getCodecInfo().getCapabilitiesForType("video/avc").isFeatureSupported("tunneled-playback");
                    LogUtil.i("APVideoFramePlayer", this.codec.getCodecInfo().getName() + " support feature tunneled playback " + tunneledSupported);
                }
                format.setInteger("max-width", 1920);
                format.setInteger("max-height", 1080);
                format.setInteger("low-latency", 1);
                format.setInteger("lowlatency", 1);
                format.setInteger("vendor.low-latency.enable", 1);
                format.setInteger("vendor.vdecomx.use-specific-decoder", 1);
                format.setInteger("push-blank-buffers-on-shutdown", 0);
                this.codec.configure(format, this.surface, null, 0);
                LogUtil.i("APVideoFramePlayer", this.logPrefix + "configure MediaCodec success");
                this.firstFrameReported = false;
                this.outputWidth = 0;
                this.outputHeight = 0;
                this.inputBlocked = false;
                this.pendingFrameCount = 0;
                this.inputThrottled = false;
                this.codec.start();
                this.codec.setVideoScalingMode(1);
                if (!this.inputThreadRunning) {
                    this.inputThread = new InputThread();
                    new Thread(this.inputThread).start();
                }
                if (!this.outputThreadRunning) {
                    this.outputThread = new OutputThread();
                    new Thread(this.outputThread).start();
                }
            } catch (Exception e) {
                // A start failure goes to the registry, then to the player listener as ERROR, and
                // finally to the user listener as onError through message 2.
                e.printStackTrace();
                if (this.playerCallback != null) {
                    String interfaceName = this.interfaceName;
                    String remoteAddr = this.remoteAddress;
                    String str = "start|" + e.toString();
                    ((PlayerRegistry.AirPlayVideoFrameListener) this.playerCallback).onPlayerError(interfaceName, remoteAddr, str);
                }
                if (this.playerListener != null) {
                    try {
                        this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[]{"start|" + e.toString()});
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }
                this.playerListener = null;
                if (this.eventHandler != null) {
                    Message message = this.eventHandler.obtainMessage();
                    message.what = 2;
                    this.eventHandler.sendMessage(message);
                }
            }
        }
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "startFpsMonitor bIsFpsOpen: " + this.fpsMonitorEnabled);
        // Monitoring starts once. Later calls only log, because fpsMonitorEnabled stays true until
        // release().
        if (!this.fpsMonitorEnabled) {
            this.fpsMonitorEnabled = true;
            if (this.fpsHandler == null) {
                this.fpsThread = new HandlerThread("fpsMonitor");
                this.fpsThread.start();
                this.fpsHandler = new Handler(this.fpsThread.getLooper());
            }
            this.fpsWindowStart = SystemClock.elapsedRealtime();
            this.fpsHandler.postDelayed(this.fpsReporter, 1000L);
        }
    }

    @Override // com.ralsadex.airplay.player.IAirPlayVideoFramePlayer
    public synchronized void stop() {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "stop");
        PlayerRegistry.getInstance().removePresentationInfo(hashCode());
        stopThreads();
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "stop done");
    }

    @Override // airplay.audio.AirPlayFramePlayer
    public void close(boolean isNeedDeleted) {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "close isNeedDeleted: " + isNeedDeleted);
        if (isNeedDeleted) {
            PlayerRegistry.getInstance().removePresentationInfo(hashCode());
            if (this.userListener != null) {
                this.userListener.onError();
                this.userListener = null;
            } else {
                stop();
                release();
            }
            return;
        }
        stopThreads();
        releaseResources();
    }

    @Override // airplay.audio.AirPlayFramePlayer
    public void setPlayerListener(PlayerInfo playerInfo) {
        LogUtil.i("APVideoFramePlayer", this.logPrefix + "setPlayerListener info: " + playerInfo.toString());
        try {
            if (this.eventHandler != null) {
                this.eventHandler.removeMessages(13);
            }
            this.playerListener = playerInfo.playerListener;
            if (this.playerListener != null) {
                this.playerListener.setCallback(this.presentationListener);
            }
            if (this.released) {
                LogUtil.e("APVideoFramePlayer", this.logPrefix + "isPlayerReleased");
                if (this.playerListener != null) {
                    this.playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                    this.playerListener = null;
                }
            } else if (this.playerListener != null) {
                this.playerListener.onSurfaceRequested(1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e("APVideoFramePlayer", this.logPrefix + "setPlayerListener RemoteException\uff1a" + e);
            close(true);
        }
    }

    /**
     * Queues a frame for decoding; returns true when the frame was not queued and has been emptied.
     */
    @Override // com.ralsadex.airplay.player.IAirPlayVideoFramePlayer
    public synchronized boolean submitFrame(AirPlayVideoFrame airPlayVideoFrame) {
        // Takes the frame's size as the new decode size when both dimensions are positive and
        // differ. Frames with a ring buffer are always queued. Others are queued only while fewer
        // than 15 are listed. For example, with 15 data-array frames waiting, the next one is
        // emptied and true is returned. A null list rejects every frame.
        boolean rejected = true;
        if (this.fpsMonitorEnabled) {
            this.inputFrameCounter.getAndIncrement();
        }
        if (airPlayVideoFrame.width > 0 && airPlayVideoFrame.height > 0 && (airPlayVideoFrame.width != this.videoWidth || airPlayVideoFrame.height != this.videoHeight)) {
            this.videoWidth = airPlayVideoFrame.width;
            this.videoHeight = airPlayVideoFrame.height;
        }
        List<AirPlayVideoFrame> queue = this.frameQueue;
        if (queue != null && (airPlayVideoFrame.ringBuffer != null || queue.size() < 15)) {
            queue.add(airPlayVideoFrame);
            // The notify runs under inputLock so it cannot slip in between the input worker's
            // second empty check and its wait.
            synchronized (this.inputLock) {
                this.inputLock.notify();
                rejected = false;
            }
        }
        if (rejected) {
            airPlayVideoFrame.emptyFrame();
        }
        return rejected;
    }
}
