package com.hpplay.sdk.sink.service;

public class SinkOptionHandler {
    public SinkOptionHandler() {
    }
    public static Object setOption0x10059(Object[] p0) {
        return null;
    }
    public static Object setOption0x10060(Object[] p0) {
        return null;
    }
    public static Object setOption0x10061(Object[] p0) {
        return null;
    }
    public static Object setOption0x10063(Object[] p0) {
        return null;
    }
    public static Object setOption0x10064(Object[] p0) {
        return null;
    }
    public static Object setOption0x10065(Object[] p0) {
        return null;
    }
    public static Object setOption0x10066(Object[] p0) {
        return null;
    }
    public static Object setOption0x10067(Object[] p0) {
        return null;
    }
    public static Object setOption0x10068(Object[] p0) {
        return null;
    }
    public static Object setOption0x10069(Object[] p0) {
        return null;
    }
    public static Object setOption0x10071(Object[] p0) {
        return null;
    }
    public static Object setOption0x60069(Object[] p0) {
        return null;
    }
    public static Object setOption0x60085(Object[] p0) {
        return null;
    }
    public static Object setOption0x60092(Object[] p0) {
        return null;
    }
    public static Object setOption0x60101(Object[] p0) {
        return null;
    }
    public static Object setOption0x60102(Object[] p0) {
        return null;
    }
    public static Object setOption0x60103(Object[] p0) {
        return null;
    }
    public static Object setOption0x60104(Object[] p0) {
        return null;
    }
    public static Object setOption0x60105(Object[] p0) {
        return null;
    }
    public static Object setOption0x60106(Object[] p0) {
        return null;
    }
    public static Object setOption0x60107(Object[] p0) {
        return null;
    }
    public static Object setOption0x60108(Object[] p0) {
        return null;
    }
    public static Object setOption0x60110(Object[] p0) {
        return null;
    }
}
