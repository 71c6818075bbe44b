/*
 * Looks up this app's Linux UID through PackageManager and caches it in a static field shared by
 * all callers in the process.
 */
package com.ralsadex.allcast.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class TrafficUtil {
    private static final String TAG = "TrafficUtil";
    private static int uId = -1;
    public static int getAppUid(Context context){
        if (uId > -1){
            return uId;
        }

        PackageManager pm = context.getPackageManager();
        if (pm != null){
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null){
                    uId = pi.applicationInfo.uid;
                    LogUtil.d(TAG,"uId: "+uId);
                    return uId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Failures return -1 without touching the cache, so the next call tries the lookup again.
        return -1;
    }


}
