package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class MultipleCastController {
    public MultipleCastController() {
    }
    private static MultipleCastController sInstance;
    public static synchronized MultipleCastController getInstance() {
        if (sInstance == null) {
            sInstance = new MultipleCastController();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public OutParameters getByKey(String p0) {
        return null;
    }
    public Object pause(OutParameters p0) {
        return null;
    }
    public Object play(OutParameters p0) {
        return null;
    }
    public Object seek(OutParameters p0) {
        return null;
    }
    public Object setVolume(OutParameters p0) {
        return null;
    }
    public Object startCast(OutParameters p0) {
        return null;
    }
    public Object stop(OutParameters p0) {
        return null;
    }
    public Object updateMediaAssets(OutParameters p0) {
        return null;
    }
}
