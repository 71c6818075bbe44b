package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.Upgrade;

/** Cloud work that follows a server start: the check for a newer business module. */
public class CloudManager {
    private static CloudManager sInstance;
    private Upgrade upgrade;

    public static synchronized CloudManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudManager();
        }
        return sInstance;
    }

    public void onServerStart() {
        Context context = Session.getInstance().mContext;
        if (context == null || TextUtils.isEmpty(ApiUrls.UPDATE_URL)) {
            return;
        }
        if (upgrade == null) {
            upgrade = new Upgrade(context);
        }
        upgrade.requestUpdateZip();
    }
}
