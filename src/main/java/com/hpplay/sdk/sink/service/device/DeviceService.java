package com.hpplay.sdk.sink.service.device;

/**
 * Publishes the device code to nearby phones while the server runs (ultrasonic and BLE
 * advertising). The TV hardware for it is not part of this build, so publishing does nothing.
 */
public class DeviceService {
    private DeviceService() {
    }
    public static void startSonicPublish() {
    }
    public static void stop() {
    }
    public static void stopSonicPublish() {
    }
    public static void start(String deviceCode) {
    }
}
