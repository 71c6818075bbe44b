/*
 * Holds what is known about a cast when it becomes ready: a protocol code from the PROTOCOL_
 * constants, a cast type and a session key. It is the argument passed to
 * ICastReadyCallback.onCastReady.
 */
package com.hpplay.sdk.sink.feature;

public class CastReadyBean {
    /**
     * Codes 1 to 7 form one group and codes 100 to 104 another.
     */
    public static final  int PROTOCOL_UNKNOWN       = 1;
    public static final  int PROTOCOL_LELINK_FP     = 2;
    public static final  int PROTOCOL_LELINK        = 3;
    public static final  int PROTOCOL_AIRPARROT     = 4;
    public static final  int PROTOCOL_DLNA          = 5;
    public static final  int PROTOCOL_LELINK2       = 6;
    public static final  int PROTOCOL_ANDLINK        = 7;
    public static final  int PROTOCOL_NET_CAST      = 100;
    public static final  int PROTOCOL_DMP           = 101;
    public static final  int PROTOCOL_USB           = 102;
    public static final  int PROTOCOL_NET_YIM           = 103;
    public static final  int PROTOCOL_NET_DING           = 104;
    /**
     * Expected to hold one of the PROTOCOL_ values above.
     */
    public int protocol;
    public int castType;
    public String key;
}
