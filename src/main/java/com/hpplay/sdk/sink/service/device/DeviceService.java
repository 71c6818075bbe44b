package com.hpplay.sdk.sink.service.device;

public class DeviceService {
    public DeviceService() {
    }
    public static Object startSonicPublish() {
        return null;
    }
    public static Object stop() {
        return null;
    }
    public static Object stopSonicPublish() {
        return null;
    }
    public static Object start(String p0) {
        return null;
    }
}
