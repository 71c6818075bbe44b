package com.hpplay.sdk.sink.pass;

import android.content.Context;
import com.hpplay.sdk.sink.pass.bean.MirrorControlBean;
import com.hpplay.sdk.sink.pass.bean.PCEventBean;
import com.hpplay.sdk.sink.pass.bean.RemoteControlEventBean;

public class PassMessageBuilder {
    public PassMessageBuilder() {
    }
    public static String buildOwnPass(Context p0, PassBean p1) {
        return null;
    }
    public static String buildThirdPass(Context p0, PassBean p1) {
        return null;
    }
    public static String buildWrPass(Context p0, PassBean p1) {
        return null;
    }
    public static String buildMessage(Context p0, String p1, RemoteControlEventBean p2) {
        return null;
    }
    public static String buildMessage(Context p0, String p1, MirrorControlBean p2) {
        return null;
    }
    public static String buildMessage(Context p0, String p1, PCEventBean p2) {
        return null;
    }
}
