package com.hpplay.sdk.sink.middleware.popmirror;

import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class PopMirrorManager {
    public PopMirrorManager() {
    }
    public OutParameters getCurrent() {
        return null;
    }
    private static PopMirrorManager sInstance;
    public static synchronized PopMirrorManager getInstance() {
        if (sInstance == null) {
            sInstance = new PopMirrorManager();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public Object dismiss(OutParameters p0) {
        return null;
    }
    public CommonDialog show(OutParameters p0) {
        return null;
    }
}
