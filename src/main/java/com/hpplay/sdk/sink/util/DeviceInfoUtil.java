package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.util.decoder.Decoder;

public class DeviceInfoUtil {
    public DeviceInfoUtil() {
    }
    public static String getAVCName() {
        return null;
    }
    public static Object getBoard() {
        return null;
    }
    public static Object getBrand() {
        return null;
    }
    private static final Decoder DECODER = new Decoder();

    public static Decoder getDecoder() {
        return DECODER;
    }
    public static String getManufacturer() {
        return null;
    }
    public static String getModel() {
        return null;
    }
    public static int getNumCores() {
        return 0;
    }
}
