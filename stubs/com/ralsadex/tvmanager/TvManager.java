// Stands in for the TV firmware's TvManager (the TV platform's system service).
package com.ralsadex.tvmanager;

import android.content.Context;

import com.ralsadex.utility.property.PropertyImpl;

public class TvManager {
    private static TvManager sInstance;
    private final Context context;

    private TvManager(Context context) {
        this.context = context;
    }

    public static synchronized TvManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TvManager(context == null ? null : context.getApplicationContext());
        }
        return sInstance;
    }

    public static TvManager getInstance() {
        return getInstance(null);
    }

    /** The platform's property store. */
    public PropertyImpl getProperty() {
        return PropertyImpl.getInstance(context);
    }
}
