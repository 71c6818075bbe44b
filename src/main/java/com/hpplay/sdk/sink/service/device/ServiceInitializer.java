package com.hpplay.sdk.sink.service.device;

public class ServiceInitializer {
    public ServiceInitializer() {
    }
    public static void init() {
    }
}
