/*
 * Wraps a native Miracast sink in a Java session. sinkCreate gets a native handle, sinkStart
 * connects it to a source ip and port and starts an audio thread, and sinkStop and sinkDestory
 * tear them down. Native code calls back into onNotifyFromNative for events such as size changes,
 * cursor data and termination; these update session fields and go on to the listener. It also
 * calls onStreamFromNative for stream bytes, and audio the listener doesn't consume goes into a
 * bounded queue that AudioRenderThread drains, either through an AAC MediaCodec or straight to an
 * AudioTrack. The shared state field gates that queuing, and input events are forwarded to native
 * code through the handle.
 */
package com.ralsadex.miracast.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class MiracastSession {
    /**
     * Drains packetQueue on its own thread. The first packet polled picks the output path and is
     * not played: codecType 3 sets up an AAC MediaCodec, and other types leave decoder null so
     * later packets go to the AudioTrack unchanged. The loop ends on an outside stop request, on a
     * codec failure or at end of stream, and then releases the codec and the AudioTrack.
     */
    public class AudioRenderThread extends Thread {
        public static final int POLL_TIMEOUT_MS = 10;
        public boolean stopRequested = false;
        /**
         * Stays true until the first packet has been used to choose the decoder path; that
         * packet's bytes are not rendered.
         */
        public boolean decoderInitPending = true;
        /**
         * Index 3 holds 48000, the rate buildAacFormat uses.
         */
        public final int[] SAMPLE_RATES = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
        public AudioTrack audioTrack = null;
        public MediaCodec decoder = null;

        public AudioRenderThread() {
            super("miraAudioRenderer");
            this.decoder = null;
        }

        /**
         * Returns an AAC decoder format with ADTS framing and a fixed two-byte csd-0 for codecType
         * 3, and null for any other type.
         */
        private MediaFormat buildAacFormat(StreamPacket packet) {
            MediaFormat format;
            if (packet.codecType == 3) {
                format = MediaFormat.createAudioFormat("audio/mp4a-latm", this.SAMPLE_RATES[3], 2);
                format.setInteger("aac-profile", 2);
                format.setInteger("channel-mask", 12);
                format.setInteger("is-adts", 1);
                // AudioSpecificConfig: AAC LC, 48 kHz, stereo
                byte[] info = new byte[]{(byte) 0, (byte) 0};
                byte upperBits = info[0] = (byte) 16;
                info[0] |= (byte) 1;
                info[1] = (byte) 128;
                info[1] = (byte) (upperBits | info[1]);
                format.setByteBuffer("csd-0", ByteBuffer.wrap(info));
            } else {
                format = null;
            }
            return format;
        }

        public void requestStop() {
            this.stopRequested = true;
        }

        @Override
        public void run() {
            // Reused for every dequeueOutputBuffer call; its flags are checked for end of stream
            // after each drain.
            MediaCodec.BufferInfo decodeOutputBufferInfo = new MediaCodec.BufferInfo();
            // -16 is Android's urgent-audio priority, so rendering is scheduled ahead of normal
            // threads.
            Process.setThreadPriority(-16);
            int requestSamples = MiracastSession.SAMPLE_RATE_HZ;
            // Stream type, channel mask, encoding and mode equal the class constants
            // AUDIO_STREAM_MUSIC, CHANNEL_MASK_STEREO, ENCODING_MODE and AUDIO_MODE_STREAM; the
            // buffer is twice the platform minimum for 48000 Hz.
            this.audioTrack = new AudioTrack(3, requestSamples, 12, 2, AudioTrack.getMinBufferSize(requestSamples, 12, 2) * 2, 1);
            this.audioTrack.play();
            // a failed decoder setup ends the render loop at once
            renderLoop:
            while (!this.stopRequested) {
                // Waits up to 10 ms, so a stop request is noticed within about one timeout even
                // when no audio arrives; null means timeout or interrupt, and the loop simply
                // polls again.
                StreamPacket packet = MiracastSession.this.pollPacket(10);
                if (packet != null) {
                    if (this.decoderInitPending) {
                        switch (packet.codecType) {
                            // Codec type 1 gets no decoder, so decoder stays null and later
                            // packets are written straight to the AudioTrack.
                            case 1:
                                break;
                            case 3:
                                try {
                                    MediaFormat audioDecodeFormat = buildAacFormat(packet);
                                    if (audioDecodeFormat == null) {
                                        this.stopRequested = true;
                                        break renderLoop;
                                    }
                                    // Creation or configure failures are caught below; they report
                                    // EVENT_STATUS with EVENT_STATUS_AUDIOCODEC_ERR to the
                                    // listener and end the thread.
                                    this.decoder = MediaCodec.createDecoderByType(audioDecodeFormat.getString("mime"));
                                    this.decoder.configure(audioDecodeFormat, null, null, 0);
                                } catch (Exception e3) {
                                    this.stopRequested = true;
                                    e3.printStackTrace();
                                    if (MiracastSession.this.listener != null) {
                                        MiracastSession.this.listener.onNotify(4, 2, 0, null);
                                    }
                                    if (this.decoder != null) {
                                        this.decoder.release();
                                        this.decoder = null;
                                    }
                                    break renderLoop;
                                }
                                try {
                                    // start() sits outside the first try, so its failures release
                                    // the decoder and end the thread without notifying the
                                    // listener.
                                    this.decoder.start();
                                } catch (MediaCodec.CodecException e) {
                                    Log.d(MiracastSession.LOG_TAG, MiracastSession.this.describe() + e.toString());
                                    this.decoder.release();
                                    this.decoder = null;
                                    break renderLoop;
                                } catch (IllegalStateException e2) {
                                    Log.d(MiracastSession.LOG_TAG, MiracastSession.this.describe() + e2.toString());
                                    this.decoder.release();
                                    this.decoder = null;
                                    break renderLoop;
                                }
                                break;
                            default:
                                break;
                        }
                        // Drops audio buffered while the decoder was being set up, so playback
                        // starts from fresh data.
                        MiracastSession.this.packetQueue.clear();
                        MiracastSession miracastSession = MiracastSession.this;
                        // State 1 makes onStreamFromNative stop queuing. DelayedRenderStop raises
                        // it to 2 after delayMs, or it becomes 2 at once when delayMs is 0 or
                        // less. With the default 200, incoming audio is discarded for about 200
                        // ms.
                        miracastSession.state = 1;
                        if (MiracastSession.this.delayMs > 0) {
                            // The thread id lets the callback ignore itself if a newer renderer
                            // has replaced this one.
                            MiracastSession.this.handler.postDelayed(new DelayedRenderStop(getId()), MiracastSession.this.delayMs);
                        } else {
                            miracastSession = MiracastSession.this;
                            miracastSession.state = 2;
                        }
                        this.decoderInitPending = false;
                    } else {
                        if (this.decoder == null) {
                            // Without a decoder the packet bytes are written as-is; write mode 1
                            // is the non-blocking mode, so the call returns without waiting for
                            // buffer space.
                            this.audioTrack.write(packet.data, packet.offset, packet.length, 1);
                        } else {
                            try {
                                // Timeout 0: if no input buffer is free, this packet is skipped,
                                // not retried.
                                int index = this.decoder.dequeueInputBuffer(0L);
                                if (index >= 0) {
                                    ByteBuffer buff = this.decoder.getInputBuffer(index);
                                    // The buffer's current position is passed as the offset, so
                                    // the queued range covers exactly the bytes just put.
                                    int pos = buff.position();
                                    buff.put(packet.data, packet.offset, packet.length);
                                    // Every packet is queued with timestamp 0 and no flags.
                                    this.decoder.queueInputBuffer(index, pos, packet.length, 0, 0);
                                }
                                int out;
                                // Drains every ready output buffer into the AudioTrack; any
                                // negative result, such as try-again or format-changed, ends the
                                // drain.
                                while (true) {
                                    out = this.decoder.dequeueOutputBuffer(decodeOutputBufferInfo, 0);
                                    if (out < 0) {
                                        break;
                                    }
                                    ByteBuffer outBuf = this.decoder.getOutputBuffer(out);
                                    this.audioTrack.write(outBuf, decodeOutputBufferInfo.size, 1);
                                    this.decoder.releaseOutputBuffer(out, false);
                                }
                                // -2 is INFO_OUTPUT_FORMAT_CHANGED. The track's playback rate then
                                // follows the decoder's reported sample rate, e.g. 44100 if the
                                // decoder reports 44100.
                                if (out == -2) {
                                    MediaFormat newFormat = this.decoder.getOutputFormat();
                                    Log.d(MiracastSession.LOG_TAG, MiracastSession.this.describe() + " New format " + newFormat);
                                    this.audioTrack.setPlaybackRate(newFormat.getInteger("sample-rate"));
                                }
                                // Flag 4 marks end of stream; the flags come from the last buffer
                                // dequeued.
                                if ((decodeOutputBufferInfo.flags & 4) != 0) {
                                    Log.d(MiracastSession.LOG_TAG, MiracastSession.this.describe() + " OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                                    this.stopRequested = true;
                                }
                            } catch (Exception e1) {
                                // Any codec error ends the thread rather than being retried.
                                this.stopRequested = true;
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Marks the thread stopped for every way out of the loop, including the labelled
            // breaks.
            this.stopRequested = true;
            // The decoder is released before the AudioTrack, and each is nulled in finally even
            // when stop or release throws.
            if (this.decoder != null) {
                try {
                    this.decoder.stop();
                    this.decoder.release();
                } catch (Exception e4) {
                    Log.e(MiracastSession.LOG_TAG, e4.toString());
                } finally {
                    this.decoder = null;
                }
            }
            try {
                this.audioTrack.stop();
                this.audioTrack.release();
            } catch (Exception e42) {
                Log.e(MiracastSession.LOG_TAG, e42.toString());
            } finally {
                this.audioTrack = null;
            }
        }
    }

    /**
     * Posted on the session handler after decoder setup. It moves state to 2 only if audioRenderer
     * is still the thread whose id it holds, so a callback left over from a stopped renderer can't
     * change state for a later one.
     */
    public class DelayedRenderStop implements Runnable {
        public final long threadId;

        public DelayedRenderStop(long threadId) {
            this.threadId = threadId;
        }

        @Override
        public void run() {
            if (MiracastSession.this.audioRenderer != null && this.threadId == MiracastSession.this.audioRenderer.getId()) {
                MiracastSession.this.state = 2;
            }
        }
    }

    /**
     * One chunk of native stream data; data is held by reference, with offset and length marking
     * the valid range.
     */
    public static final class StreamPacket {
        public int codecType;
        public byte[] data;
        public int length;
        public int offset;

        public StreamPacket(int _codecType, byte[] _data, int _offset, int _length) {
            this.codecType = _codecType;
            this.data = _data;
            this.offset = _offset;
            this.length = _length;
        }
    }

    /**
     * Returning true from onNotify for event 2 skips the session's default teardown; returning
     * true from onStreamData keeps the packet out of the audio queue.
     */
    public interface OnEventListener {
        boolean onNotify(int event, int what, int extra, String data);

        boolean onStreamData(int type, byte[] data, int offset, int length);
    }

    static {
        // The native methods below resolve against this library, so it has to load before any
        // session method runs.
        System.loadLibrary("MiracastSink");
    }

    public static final int CHANNEL_MASK_STEREO = 12;
    public static final int DEFAULT_DELAY_MS = 200;
    public static final int DEFAULT_PROFILE = 1;
    public static final int DEFAULT_QUEUE_CAPACITY = 40;
    public static final int ENCODING_MODE = 2;
    public static final int AUDIO_CHANNEL_COUNT = 2;
    /**
     * Return codes of setSurface, sinkCreate and sinkStart.
     */
    public static final int ERR_HANDLE_INV = -1;
    public static final int ERR_OK = 0;
    public static final int ERR_PARAMETER_ERR = -3;
    public static final int ERR_SURFACE_NULL = -2;
    /**
     * Event codes passed to onNotifyFromNative and on to the listener.
     */
    public static final int EVENT_ALIVED = 3;
    public static final int EVENT_CURSOR_POS_TYPE = 7;
    public static final int EVENT_CURSOR_SHAPE_TYPE = 8;
    public static final int EVENT_FIRST_PIC_DREW = 5;
    public static final int EVENT_LOGPT = 101;
    public static final int EVENT_NOP = 0;
    public static final int EVENT_RESLUTION_CHANGE = 1;
    public static final int EVENT_SOURCE_TYPE = 6;
    public static final int EVENT_STATUS = 4;
    public static final int EVENT_STATUS_AUDIOCODEC_ERR = 2;
    public static final int EVENT_STATUS_VIDEOCODEC_ERR = 1;
    public static final int EVENT_TERMINAL = 2;
    public static final int EVENT_TERMINAL_MEDIARECEIVER = 2;
    public static final int EVENT_TERMINAL_NETWORK = 1;
    public static final int EVENT_TERMINAL_RTSP_TEARDOWN = 3;
    public static final int FILTERFLAG_AUTOCUT = 1;
    public static final int FILTERFLAG_FILLFULL = 4;
    public static final int FILTERFLAG_LANDCUT = 2;
    public static final int FILTERTYPE_CODEC = -1;
    public static final int FILTERTYPE_DEFAULT = 0;
    public static final int FILTERTYPE_GRAY = 1;
    public static final int KEYCODE_DIRECT = Integer.MIN_VALUE;
    public static final int MIRAFLAG_FPS60_ENABLE = 536870912;
    public static final int MIRAFLAG_HDCP_AUTO = 1073741824;
    public static final int MIRAFLAG_HDCP_ENABLE = Integer.MIN_VALUE;
    public static final int MIRAFLAG_HWCURSOR_ENABLE = 268435456;
    public static final int SOURCE_TYPE_PHONE = 0;
    public static final int SOURCE_TYPE_UNKNOWN = -1;
    public static final int SOURCE_TYPE_WINDOW = 1;
    /**
     * Values of state; onStreamFromNative drops audio only while it is 1.
     */
    public static final int STATE_FLUSHING = 1;
    public static final int STATE_RUNNING = 0;
    public static final int STATE_STOPPED = 2;
    /**
     * 0 means no native sink; the native callbacks ignore input while it is 0.
     */
    public long nativeHandle;
    public OnEventListener listener;
    public Context context;
    public int videoWidth;
    public int videoHeight;
    public int cursorX;
    public int cursorY;
    public int protocolWidth;
    public int protocolHeight;
    public long lastActiveTimeStamp;
    public int sourceType;
    public String ip;
    public int port;
    public Bitmap cursorShape;
    public int filterFlags;
    public static final String LOG_TAG = "mira-MiraSession";
    /**
     * Written by the audio thread, by handler callbacks and by startAudioRenderer, and read by
     * onStreamFromNative.
     */
    public int state;
    public final int delayMs;
    public final int queueCapacity;
    /**
     * Bounded hand-off from the native stream callback to AudioRenderThread.
     */
    public final ArrayBlockingQueue<StreamPacket> packetQueue;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that builds the session;
     * that thread needs a Looper.
     */
    public Handler handler;
    public AudioRenderThread audioRenderer;
    public static final int AUDIO_MODE_STREAM = 1;
    public static final int AUDIO_STREAM_MUSIC = 3;
    public static final int SAMPLE_RATE_HZ = 48000;
    public boolean muted;

    /**
     * Fixed identifier that the constructor logs.
     */
    public static String getGitCommitId() {
        return "bf7effafd203b996fdf07db13753a6ca21a30aee";
    }
    /**
     * Milliseconds since boot, sleep included, so activity times don't move with wall-clock
     * changes.
     */
    public static long getTimeStamp() {
        return SystemClock.elapsedRealtime();
    }
    public MiracastSession(Context context) {
        // Defaults: a 200 ms window after decoder setup in which audio is dropped, and a queue of
        // 40 packets.
        this(context, 200, 40);
    }

    public MiracastSession(Context context, int delayMs, int queueCapacity) {
        this.ip = "";
        this.port = 0;
        this.listener = null;
        this.context = null;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.protocolWidth = 0;
        this.protocolHeight = 0;
        this.lastActiveTimeStamp = 0;
        this.filterFlags = 0;
        this.sourceType = -1;
        this.cursorX = 0;
        this.cursorY = 0;
        this.cursorShape = null;
        this.handler = new Handler();
        this.audioRenderer = null;
        this.muted = false;
        this.state = 0;
        this.context = context;
        this.listener = null;
        this.nativeHandle = 0;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.delayMs = delayMs;
        // A capacity below 8 is raised to 8, e.g. 5 becomes 8; larger values are kept.
        if (queueCapacity < 8) {
            queueCapacity = 8;
        }
        this.queueCapacity = queueCapacity;
        this.packetQueue = new ArrayBlockingQueue<>(queueCapacity);
        Log.d(LOG_TAG, "git-commit-id : " + getGitCommitId());
    }

    /**
     * Called from native code, and does nothing while nativeHandle is 0. The payload is read as
     * UTF-8 text for all events except 8, whose bytes are an image; a decode failure leaves the
     * text empty.
     */
    private void onNotifyFromNative(int event, int what, int extra, byte[] data) {
        if (this.nativeHandle != 0) {
            String strData = "";
            if (!(event == 8 || data == null)) {
                try {
                    strData = new String(data, 0, data.length, StandardCharsets.UTF_8);
                } catch (Exception e) {
                }
            }
            boolean logShield = false;
            switch (event) {
                // Resolution change: what and extra are the decoded size, and text of the form
                // width,height gives the protocol size. For "1280,720", protocolWidth becomes 1280
                // and protocolHeight 720. If the text is missing or malformed and protocolWidth is
                // still 0, the decoded size is copied instead.
                case 1:
                    this.videoWidth = what;
                    this.videoHeight = extra;
                    if (!TextUtils.isEmpty(strData)) {
                        try {
                            String[] wh = strData.split(",");
                            if (wh.length == 2) {
                                this.protocolHeight = Integer.parseInt(wh[1]);
                                this.protocolWidth = Integer.parseInt(wh[0]);
                            }
                        } catch (Exception e2) {
                            Log.e(LOG_TAG, describe() + e2.toString());
                        }
                    }
                    if (this.protocolWidth == 0) {
                        this.protocolWidth = what;
                        this.protocolHeight = extra;
                        break;
                    }
                    break;
                case 2:
                    this.videoWidth = 0;
                    this.videoHeight = 0;
                    break;
                // A keep-alive only refreshes the timestamp and returns, without logging or
                // calling the listener.
                case 3:
                    this.lastActiveTimeStamp = getTimeStamp();
                    return;
                case 6:
                    this.sourceType = what;
                    break;
                // Cursor moves are frequent, so logShield keeps them out of the debug log.
                case 7:
                    this.cursorX = what;
                    this.cursorY = extra;
                    logShield = true;
                    break;
                case 8:
                    try {
                        // A null result means the bytes aren't a decodable image, and the method
                        // then returns before the listener is told.
                        this.cursorShape = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (this.cursorShape == null) {
                            Log.e(LOG_TAG, describe() + String.format("CursorShape decode error", new Object[0]));
                            return;
                        }
                    } catch (IllegalArgumentException e3) {
                        Log.e(LOG_TAG, describe() + String.format("CursorShape Error size = %d", new Object[]{Integer.valueOf(data.length)}));
                    }
                    break;
                default:
                    break;
            }
            if (!logShield) {
                Log.d(LOG_TAG, describe() + String.format(" NotifyFromNative event = %d, %d, %d, %s ", new Object[]{Integer.valueOf(event), Integer.valueOf(what), Integer.valueOf(extra), strData}));
            }
            // The field is read once, so the null check and the call use the same listener.
            OnEventListener param = this.listener;
            boolean userConsume = param != null ? param.onNotify(event, what, extra, strData) : false;
            // If the listener doesn't consume a terminal event, default teardown is posted to the
            // handler, so sinkStop and then sinkDestory run on its thread rather than inside this
            // native callback.
            if (!userConsume && event == 2) {
                Log.e(LOG_TAG, describe() + String.format(" Native Terminal(default) : %d, %d, %s ", new Object[]{Integer.valueOf(what), Integer.valueOf(extra), strData}));
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MiracastSession.this.sinkStop();
                        MiracastSession.this.sinkDestory();
                    }
                });
            }
        }
    }

    /**
     * Called from native code with stream bytes. A packet is queued for audio only if the listener
     * doesn't consume it, bit 1 of type is set, the session isn't muted and state isn't 1.
     */
    private void onStreamFromNative(int type, byte[] data, int offset, int length) {
        if (this.nativeHandle != 0) {
            OnEventListener param = this.listener;
            boolean userConsume = param != null ? param.onStreamData(type, data, offset, length) : false;
            // offer doesn't block. When the queue is full, the new packet is dropped and every
            // queued packet is cleared too; with capacity 40, a 41st pending packet empties the
            // queue.
            if (!userConsume && (type & 1) == 1 && !this.muted && this.state != 1 && !this.packetQueue.offer(new StreamPacket(type, data, offset, length))) {
                this.packetQueue.clear();
                Log.i(LOG_TAG, describe() + " Audio queue clear");
            }
        }
    }

    public Point getCursorPos() {
        return new Point(this.cursorX, this.cursorY);
    }

    public Bitmap getCursorShape() {
        return this.cursorShape;
    }

    public int getFilterFlags() {
        return this.filterFlags;
    }

    public String getIp() {
        return this.ip;
    }

    public long getLastActiveTimeStamp() {
        return this.lastActiveTimeStamp;
    }

    /**
     * Size taken from the protocol text, which may differ from the decoded size returned by
     * getVideoSize.
     */
    public Size getProtocolVideoSize() {
        return new Size(this.protocolWidth, this.protocolHeight);
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public Size getVideoSize() {
        return new Size(this.videoWidth, this.videoHeight);
    }

    public boolean isMute() {
        return this.muted;
    }

    /**
     * Only stops new packets being queued; packets already queued still play.
     */
    public void mute() {
        this.muted = true;
    }

    private final native void native_destroy(long handle);

    private final native void native_setSurface(long handle, Surface surface, int left, int top, int right, int bottom);

    private final native int native_start(long handle, String ip, int port);

    private final native void native_stop(long handle);

    private final native void native_transKeycodeDown(long handle, int keycode);

    private final native void native_transKeycodeUp(long handle, int keycode);

    private final native void native_transTouchDown(long handle, int x, int y);

    private final native void native_transTouchMove(long handle, int x, int y);

    private final native void native_transTouchUp(long handle, int x, int y);

    /**
     * Returns -1 without a native sink; otherwise passes the surface and rectangle to native code
     * and returns 0.
     */
    public int setSurface(Surface surface, int left, int top, int right, int bottom) {
        if (this.nativeHandle == 0) {
            return -1;
        }
        native_setSurface(this.nativeHandle, surface, left, top, right, bottom);
        return 0;
    }

    /**
     * Any existing native sink is destroyed first, so a second call replaces the handle. flags is
     * stored even when creation fails; returns 0 for a nonzero handle and -1 otherwise.
     */
    public int sinkCreate(int mode, int codecType, int profile, int flags) {
        this.filterFlags = flags;
        if (this.nativeHandle != 0) {
            native_destroy(this.nativeHandle);
        }
        this.nativeHandle = native_create(mode, codecType, profile, flags);
        if (this.nativeHandle != 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Zeroes the handle, so later calls do nothing until sinkCreate runs again.
     */
    public void sinkDestory() {
        if (this.nativeHandle != 0) {
            native_destroy(this.nativeHandle);
        }
        this.nativeHandle = 0;
    }

    public boolean sinkIsCreate() {
        return this.nativeHandle != 0;
    }

    /**
     * Reports whether an audio thread is held; a successful sinkStart sets one and sinkStop clears
     * it.
     */
    public boolean sinkIsStart() {
        return this.audioRenderer != null;
    }

    public void sinkSetNotify(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * Returns -3 for an empty ip and -1 without a native sink, and port 0 becomes 7236. Sizes, ip
     * and port are reset before the handle check, so they change even when -1 is returned. A
     * nonzero native result is returned as-is without starting audio; on 0 the activity time is
     * set and the audio thread starts.
     */
    public int sinkStart(String ip, int port) {
        if (TextUtils.isEmpty(ip)) {
            return -3;
        }
        int actualPort = port;
        if (port == 0) {
            actualPort = 7236;
        }
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.protocolWidth = 0;
        this.protocolHeight = 0;
        this.ip = ip;
        this.port = actualPort;
        if (this.nativeHandle == 0) {
            return -1;
        }
        int result = native_start(this.nativeHandle, ip, actualPort);
        if (result != 0) {
            Log.e(LOG_TAG, describe() + " native_start error = " + result);
            return result;
        }
        this.lastActiveTimeStamp = getTimeStamp();
        startAudioRenderer();
        return result;
    }

    /**
     * Sizes are cleared even without a handle; native streaming is stopped before the audio
     * thread.
     */
    public void sinkStop() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        if (this.nativeHandle == 0) {
            return;
        }
        native_stop(this.nativeHandle);
        stopAudioRenderer();
    }

    /**
     * These input methods pass the current handle as-is, with no check for 0.
     */
    public void transKeycodeDown(int keycode) {
        native_transKeycodeDown(this.nativeHandle, keycode);
    }

    public void transKeycodeUp(int keycode) {
        native_transKeycodeUp(this.nativeHandle, keycode);
    }

    public void transTouchDown(int x, int y) {
        native_transTouchDown(this.nativeHandle, x, y);
    }

    public void transTouchMove(int x, int y) {
        native_transTouchMove(this.nativeHandle, x, y);
    }

    public void transTouchUp(int x, int y) {
        native_transTouchUp(this.nativeHandle, x, y);
    }

    public void unMute() {
        this.muted = false;
    }

    /**
     * Log prefix in the form ip:port; a null ip prints as null, e.g. null:0.
     */
    private String describe() {
        Object[] objArr = new Object[2];
        objArr[0] = this.ip == null ? "null" : this.ip;
        objArr[1] = Integer.valueOf(this.port);
        return String.format("%s:%d", objArr);
    }

    private Handler getHandler() {
        return this.handler;
    }

    /**
     * Resets state to 0 so queuing is allowed until the new thread finishes decoder setup; a
     * second call while a thread exists only logs an error.
     */
    private void startAudioRenderer() {
        if (this.audioRenderer == null) {
            this.state = 0;
            this.audioRenderer = new AudioRenderThread();
            this.audioRenderer.start();
            return;
        }
        Log.e(LOG_TAG, describe() + " ERROR AudioRender already create ");
    }

    /**
     * Waits at most 500 ms, and drops the reference even if the thread is still running;
     * DelayedRenderStop's id check keeps that thread's pending callback from changing state later.
     */
    private void stopAudioRenderer() {
        if (this.audioRenderer != null) {
            this.audioRenderer.requestStop();
            try {
                this.audioRenderer.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.audioRenderer = null;
    }

    /**
     * Returns null on timeout or interrupt; the interrupt is printed, not re-raised.
     */
    private StreamPacket pollPacket(long timeout) {
        StreamPacket data = null;
        try {
            data = (StreamPacket) this.packetQueue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns the new sink handle; sinkCreate treats 0 as failure.
     */
    private final native long native_create(int mode, int codecType, int profile, int flags);
}
