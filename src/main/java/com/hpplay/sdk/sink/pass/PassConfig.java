package com.hpplay.sdk.sink.pass;

/**
 * The sink's pass-through capabilities, sent as "sm" in its connect reply: the message types it
 * sends or answers, comma separated, read back by the source as PassDeviceInfo reads the source's.
 */
public class PassConfig {
    public static String sdkVersion = "4,9,10,12,13,14,16,21,23,26,27,29,37,45,46,48,51,100,10000";
}
