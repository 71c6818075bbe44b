package com.ralsadex.tcast.common.media.source;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/** Looks up the device's cameras by lens facing (CameraCharacteristics.LENS_FACING_*). */
public final class CameraHelper {

    private CameraHelper() {
    }

    public static boolean isCameraAvailable(Context context) {
        try {
            return getCameraManager(context).getCameraIdList().length > 0;
        } catch (CameraAccessException e) {
            Log.w("CameraHelper", "isCameraAvailable " + e);
            return false;
        }
    }

    public static CameraCharacteristics getCameraCharacteristics(Context context, int facing) {
        String id = getCameraId(context, facing);
        try {
            return id == null ? null : getCameraManager(context).getCameraCharacteristics(id);
        } catch (CameraAccessException e) {
            Log.w("CameraHelper", "getCameraCharacteristics " + e);
            return null;
        }
    }

    /** The first camera whose lens faces the given way, or null. */
    static String getCameraId(Context context, int facing) {
        CameraManager manager = getCameraManager(context);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            Log.w("CameraHelper", "getCameraId " + e);
        }
        return null;
    }

    static CameraManager getCameraManager(Context context) {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }
}
