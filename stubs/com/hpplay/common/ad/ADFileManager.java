// Stands in for the repackaged outside library class com.hpplay.common.ad.ADFileManager of the cast SDK.
package com.hpplay.common.ad;

import android.content.Context;

public class ADFileManager {
    public ADFileManager() {
    }
    private static ADFileManager sInstance;
    public static synchronized ADFileManager getInstance(Context p0) {
        if (sInstance == null) {
            sInstance = new ADFileManager();
        }
        return sInstance;
    }
    public Object setDebug(boolean p0) {
        return null;
    }
    public Object downloadAdVideo(ADInputBean p0, int p1) {
        return null;
    }
    public String getADPath(ADInputBean p0, int p1) {
        return null;
    }
}
