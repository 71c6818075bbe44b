package com.hpplay.sdk.sink.plugin.proxy;

import android.content.Context;
import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;

public class MirrorProxy {
    public MirrorProxy(Context p0, String p1, String p2) {
    }
    public Object release() {
        return null;
    }
    public String getCastCode(String p0) {
        return null;
    }
    public long getFrameSize(int p0) {
        return 0L;
    }
    public Object logout(String p0) {
        return null;
    }
    public Object performAction(Object p0) {
        return null;
    }
    public Object setExtraParams(Object[] p0) {
        return null;
    }
    public Object setMultiChannel(Object[] p0) {
        return null;
    }
    public Object setServerListener(OnMirrorServerListener p0) {
        return null;
    }
    public int startServer(Object[] p0) {
        return 0;
    }
    public Object stopServer(Object[] p0) {
        return null;
    }
    public Object buildAction(int p0, Object[] p1) {
        return null;
    }
    public Object init(Context p0, String p1) {
        return null;
    }
    public Object initServer(Context p0, String p1) {
        return null;
    }
    public Object setSurface(Object p0, int p1) {
        return null;
    }
    public Object startRender(String p0, int p1) {
        return null;
    }
    public Object stopRender(String p0, int p1) {
        return null;
    }
    public Object handleUrl(Object p0, Object p1, Object p2) {
        return null;
    }
    public Object loginRoom(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return null;
    }
}
