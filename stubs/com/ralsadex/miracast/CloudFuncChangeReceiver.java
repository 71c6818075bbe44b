// Stand-in for the Miracast app's receiver of cloud-function changes (com.ralsadex.miracast, another app on the TV, at the version that the wireless-display screen asks for): logs each broadcast.
package com.ralsadex.miracast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CloudFuncChangeReceiver extends BroadcastReceiver {
    public static final String PACKAGE = "com.ralsadex.miracast";
    public static final String ACTION = "com.ralsadex.MultiScreenInteraction_TV.CLOUD_FUNCTION_CHANGED";
    public static final int VERSION_CODE = 200000129;
    /** The app sends its changes to holders of this permission only. */
    public static final String PERMISSION = "com.ralsadex.MultiScreenInteraction_TV.permission.READ_DATABASE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("CloudFuncChangeReceiver", "received " + intent.getAction() + " " + intent.getExtras());
    }
}
