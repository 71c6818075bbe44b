package com.ralsadex.tcast.common.media.source;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.ralsadex.tcast.core.mirror.source.SocketSource;

import java.util.Arrays;

/** The camera channel of a camera session: the camera shown on the preview and encoded, sent to the peer. */
public class CameraSource extends SocketSource {

    public interface Callback extends SocketSource.Callback {
        void onCameraOpened();

        @Override
        default void onPrepared() {
        }
    }

    private final Context context;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaCodec codec;
    private CameraDevice camera;

    public CameraSource(Context context, Callback callback) {
        super(callback);
        this.context = context;
        this.callback = callback;
    }

    /** Opens the camera facing the given way and streams it to the preview and the encoder; false if it can't start. */
    @SuppressLint("MissingPermission")
    public boolean start(int facing, Surface previewSurface, int previewWidth, int previewHeight, boolean repeatFrame,
                         String mime, int colorFormat, int width, int height, int frameRate,
                         int iFrameInterval, int bitRate, int bitrateMode) {
        String cameraId = CameraHelper.getCameraId(context, facing);
        if (cameraId == null) {
            return false;
        }
        Surface encoderSurface;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
            if (repeatFrame) {
                format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1_000_000L / frameRate);
            }
            codec = MediaCodec.createEncoderByType(mime);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoderSurface = codec.createInputSurface();
            codec.start();
            CameraHelper.getCameraManager(context).openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    camera = device;
                    if (released) {
                        device.close();
                        return;
                    }
                    callback.onCameraOpened();
                    startCapture(device, previewSurface, encoderSurface);
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    device.close();
                    callback.onTerminated();
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    Log.w("CameraSource", "camera error " + error);
                    device.close();
                    callback.onTerminated();
                }
            }, handler);
        } catch (Exception e) {
            Log.e("CameraSource", "start " + e);
            return false;
        }
        MediaCodec started = codec;
        Thread send = new Thread(() -> drain(started), "CameraSource-send");
        send.setDaemon(true);
        send.start();
        return true;
    }

    private void startCapture(CameraDevice device, Surface previewSurface, Surface encoderSurface) {
        try {
            device.createCaptureSession(Arrays.asList(previewSurface, encoderSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                        request.addTarget(previewSurface);
                        request.addTarget(encoderSurface);
                        session.setRepeatingRequest(request.build(), null, handler);
                    } catch (Exception e) {
                        Log.e("CameraSource", "capture " + e);
                        callback.onTerminated();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    callback.onTerminated();
                }
            }, handler);
        } catch (Exception e) {
            Log.e("CameraSource", "session " + e);
            callback.onTerminated();
        }
    }

    @Override
    public void release() {
        super.release();
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }
}
