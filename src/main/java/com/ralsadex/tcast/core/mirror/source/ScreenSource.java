package com.ralsadex.tcast.core.mirror.source;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.util.Log;

import com.ralsadex.tcast.core.screen.capture.ScreenCaptureManager;

/** The screen channel of a capture session: the MediaProjection mirrored into an encoder, sent to the peer. */
public class ScreenSource extends SocketSource {

    public interface Callback extends SocketSource.Callback {
        void onFrameResumed();

        void onMediaProjectionStarted();

        void onFrameAvailable();
    }

    private final Context context;
    private final Callback callback;
    private int width;
    private int height;
    private int frameRate;
    private MediaCodec codec;
    private VirtualDisplay virtualDisplay;
    private long encodedBytes;
    private long lastFrameNs;

    public ScreenSource(Context context, Callback callback) {
        super(callback);
        this.context = context;
        this.callback = callback;
    }

    public void start(String name, int dpi, int flags, VirtualDisplay.Callback displayCallback, boolean repeatFrame,
                      String mime, int colorFormat, int width, int height, int frameRate,
                      int iFrameInterval, int bitRate, int profile) {
        MediaProjection projection = ScreenCaptureManager.getInstance().getMediaProjection();
        if (projection == null) {
            // asks for consent first; the capture starts once the projection is ready
            ScreenCaptureManager.getInstance().requestMediaProjection(context, () -> start(name, dpi, flags,
                    displayCallback, repeatFrame, mime, colorFormat, width, height, frameRate, iFrameInterval, bitRate, profile));
            return;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_PROFILE, profile);
            if (repeatFrame) {
                format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1_000_000L / frameRate);
            }
            codec = MediaCodec.createEncoderByType(mime);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            virtualDisplay = projection.createVirtualDisplay(name, width, height, dpi, flags,
                    codec.createInputSurface(), displayCallback, null);
            codec.start();
        } catch (Exception e) {
            Log.e("ScreenSource", "start " + e);
            return;
        }
        callback.onMediaProjectionStarted();
        MediaCodec started = codec;
        Thread send = new Thread(() -> drain(started), "ScreenSource-send");
        send.setDaemon(true);
        send.start();
    }

    @Override
    protected void onEncoded(int size) {
        long now = System.nanoTime();
        // a frame after more than a second without one means the screen started changing again
        if (lastFrameNs != 0 && now - lastFrameNs > 1_000_000_000L) {
            callback.onFrameResumed();
        }
        lastFrameNs = now;
        encodedBytes += size;
        callback.onFrameAvailable();
    }

    /** Kilobits encoded since the previous call, or the given value when nothing was encoded. */
    public int getEncodeRate(int idleRate) {
        long bytes = encodedBytes;
        encodedBytes = 0;
        return bytes == 0 ? idleRate : (int) (bytes * 8 / 1000);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public void release() {
        super.release();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }
}
