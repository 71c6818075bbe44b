// Stands in for the TV firmware's factory data manager (serial number store).
package com.ralsadex.factory;

import android.content.Context;
import android.os.SystemProperties;

public class FactoryManager {
    private static final FactoryManager INSTANCE = new FactoryManager();

    public static FactoryManager getInstance(Context context) {
        return INSTANCE;
    }

    public String doGetSnCode() {
        return SystemProperties.get("ro.serialno", "");
    }
}
