package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Turns the player screen with the device (sensor 27, the device orientation: 0 natural, 1 left,
 * 2 upside down, 3 right), for screens that can be rotated.
 */
public class OrientationSensorListener implements android.hardware.SensorEventListener {
    private static final String TAG = "OrientationSensorListener";
    private final BusinessEntity entity;

    public OrientationSensorListener(BusinessEntity entity) {
        this.entity = entity;
    }

    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length == 0) {
            return;
        }
        int orientation = (int) event.values[0];
        if (orientation == entity.orientation || orientation < 0 || orientation > 3) {
            return;
        }
        SinkLog.i(TAG, "onSensorChanged orientation: " + entity.orientation + " -> " + orientation);
        entity.orientation = orientation;
        Activity activity = entity.getActivity();
        if (activity == null) {
            return;
        }
        int[] requested = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT};
        activity.setRequestedOrientation(requested[orientation]);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
