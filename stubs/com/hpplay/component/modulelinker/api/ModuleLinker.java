// Stands in for the repackaged outside library class com.hpplay.component.modulelinker.api.ModuleLinker of the cast SDK.
package com.hpplay.component.modulelinker.api;

import android.content.Context;

public class ModuleLinker {
    public ModuleLinker() {
    }
    private static ModuleLinker sInstance;
    public static synchronized ModuleLinker getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleLinker();
        }
        return sInstance;
    }
    public Object init(Context p0, String p1) {
        return null;
    }
}
