package com.hpplay.sdk.sink.pass;

import android.content.Context;

public class NetCastPassSender {
    public NetCastPassSender(Context p0) {
    }
    public Object send(String p0, int p1, String p2) {
        return null;
    }
}
