package com.ralsadex.component.middleware.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.component.middleware.util.IntentLauncher;

/**
 * Tells the apps that read the cloud functions from this app's provider that they changed: the
 * Miracast app rereads them on CLOUD_FUNCTION_CHANGED, which only holders of READ_DATABASE get.
 */
public final class FunctionsApplier {
    private FunctionsApplier() {
    }

    public static void apply(Context context) {
        Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.CLOUD_FUNCTION_CHANGED");
        intent.setComponent(new ComponentName("com.ralsadex.miracast", "com.ralsadex.miracast.CloudFuncChangeReceiver"));
        IntentLauncher.sendBroadcastWithPermission(context, intent, "com.ralsadex.MultiScreenInteraction_TV.permission.READ_DATABASE");
    }
}
