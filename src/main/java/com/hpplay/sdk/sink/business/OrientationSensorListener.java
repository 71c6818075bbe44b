package com.hpplay.sdk.sink.business;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class OrientationSensorListener implements android.hardware.SensorEventListener {
    public OrientationSensorListener(BusinessEntity p0) {
    }
    public void onSensorChanged(SensorEvent p0) {
    }
    public void onAccuracyChanged(Sensor p0, int p1) {
    }
}
