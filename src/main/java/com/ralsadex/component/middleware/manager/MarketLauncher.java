package com.ralsadex.component.middleware.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralsadex.component.middleware.util.IntentLauncher;

/** Opens the app store's page of a package. */
public final class MarketLauncher {
    private MarketLauncher() {
    }

    public static boolean openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return IntentLauncher.startActivity(context, intent);
    }
}
