/*
 * Relays two broadcasts to the cast side. A reply text that has a numeric business id is sent back
 * through ProtocolClient as the response to that command id. An uninstall result is forwarded to
 * AppManageHandle with its package name, status and apk name.
 */
package com.ralsadex.multiscreeninteractiontv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.Utils.PattenernUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.AppManageHandle;

public class CastBroadcastReceiver extends BroadcastReceiver {
    public String TAG = CastBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        //Write and return to the cast command
        String action = intent.getAction();
        Logger.d(TAG, "action----str==" + action);
        if ("com.ralsadex.multi.writeMyUTF".equals(action)) {
            String myUtf = intent.getStringExtra("extra_writeMyUTF");
            String businessIds = intent.getStringExtra("extra_businessIds");
            // A non-numeric id drops the reply here instead of reaching Integer.valueOf.
            if (PattenernUtils.isNumeric(businessIds)) {
                ProtocolClient.getInstance().responseCommand(Integer.valueOf(businessIds), myUtf);
            }
        } else if ("com.ralsadex.nscreen.packageinstaller.PackageUnInstall".equals(action)) {
            String packageName = intent.getStringExtra("packageName");
            String info = intent.getStringExtra("error");
            String apkName = intent.getStringExtra("apkName");
            // Extras are passed on as read, and getStringExtra returns null for any extra that is
            // missing.
            AppManageHandle.getInstance().sendPhone2APPInfo("UNINSTALL", packageName, info, apkName);
        }
    }


}
