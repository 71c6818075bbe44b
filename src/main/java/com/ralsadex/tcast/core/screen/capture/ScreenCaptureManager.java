package com.ralsadex.tcast.core.screen.capture;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.ralsadex.tcast.service.MediaProjectionFGService;

/**
 * Holds the screen-capture grant: MediaProjectionActivity hands the consent result here, it starts
 * MediaProjectionFGService with it, and the service turns it into the MediaProjection kept here.
 */
public class ScreenCaptureManager {

    private static final String TAG = "ScreenCaptureManager";
    private static final ScreenCaptureManager INSTANCE = new ScreenCaptureManager();

    private MediaProjection mediaProjection;

    public static ScreenCaptureManager getInstance() {
        return INSTANCE;
    }

    public void startCapture(Context context, int resultCode, Intent resultData, boolean usingForegroundService) {
        Intent intent = new Intent(context, MediaProjectionFGService.class)
                .putExtra("EXTRA_MEDIAPROJECTION_RESULT_CODE", resultCode)
                .putExtra("EXTRA_MEDIAPROJECTION_RESULT_DATA", resultData)
                .putExtra("extraUsingForegroundService", usingForegroundService);
        if (usingForegroundService) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** For the system uid: a result intent carrying a projection made by the platform service itself. */
    public Intent getSystemCaptureIntent(Context context) {
        try {
            IBinder service = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, "media_projection");
            Object manager = Class.forName("android.media.projection.IMediaProjectionManager$Stub")
                    .getMethod("asInterface", IBinder.class).invoke(null, service);
            Object projection = manager.getClass()
                    .getMethod("createProjection", int.class, String.class, int.class, boolean.class)
                    .invoke(manager, Process.myUid(), context.getPackageName(), 0, false);
            IBinder binder = (IBinder) projection.getClass().getMethod("asBinder").invoke(projection);
            Intent intent = new Intent();
            intent.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
            return intent;
        } catch (Exception e) {
            Log.w(TAG, "getSystemCaptureIntent " + e);
            return null;
        }
    }

    public boolean retrieveMediaProjection(Context context, int resultCode, Intent resultData) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            mediaProjection = manager == null || resultData == null ? null : manager.getMediaProjection(resultCode, resultData);
        } catch (RuntimeException e) {
            Log.w(TAG, "retrieveMediaProjection " + e);
            mediaProjection = null;
        }
        return mediaProjection != null;
    }

    public void onMediaProjectionReady() {
        Log.i(TAG, "onMediaProjectionReady " + mediaProjection);
    }

    public void onMediaProjectionFailed() {
        Log.w(TAG, "onMediaProjectionFailed");
    }

    public void onCaptureDenied() {
        Log.w(TAG, "onCaptureDenied");
        mediaProjection = null;
    }
}
