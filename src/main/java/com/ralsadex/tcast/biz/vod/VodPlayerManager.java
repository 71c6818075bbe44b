package com.ralsadex.tcast.biz.vod;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.component.middleware.util.IntentLauncher;

/** Hands cast video links to the TV's VOD app (com.ralsadex.vod) when it is installed. */
public class VodPlayerManager {
    private static final String VOD_PACKAGE = "com.ralsadex.vod";
    private static final VodPlayerManager INSTANCE = new VodPlayerManager();

    public static VodPlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        try {
            com.ralsadex.tcast.AppContextHolder.getContext().getPackageManager().getPackageInfo(VOD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void play(Context context, Uri uri, String action) {
        Intent intent = new Intent(TextUtils.isEmpty(action) ? Intent.ACTION_VIEW : action, uri);
        intent.setPackage(VOD_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLauncher.startActivity(context, intent);
    }
}
