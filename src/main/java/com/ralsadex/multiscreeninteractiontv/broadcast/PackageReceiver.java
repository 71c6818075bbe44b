/*
 * Listens for package add, replace and remove events. When the event's package is this app, it
 * restarts the foreground service through TVUtils. Additions are sent to phones only when
 * AppManageHandle holds a channel package name, and removals are sent unconditionally. The package
 * name goes out as JSON inside a channel-3 command that channelType selects.
 */
package com.ralsadex.multiscreeninteractiontv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.AppManageHandle;
import com.ralsadex.tclnetplayerservice.module.ChannelAppInfoBean;

import app.media.command.BluetoothRecommendCmd;
import app.media.command.BluetoothSetChannelCmd;

public class PackageReceiver extends BroadcastReceiver {
    public static final String TAG = "PackageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The log line runs before the null check, so a null intent logs an empty action and then
        // returns.
        String action = intent == null ? "" : intent.getAction();
        Logger.i(TAG, "onReceive , action=" + action);
        if (intent == null) {
            return;
        }
        // restart the service when this app itself was installed or replaced
        if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action) || Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)) {
            String dataString = intent.getDataString();
            // Takes the text after the first colon. For "package:org.demo.tv", indexOf returns 7,
            // giving "org.demo.tv".
            String packageName = dataString.substring(dataString.indexOf(":") + 1);
            if (packageName.equals(context.getPackageName())) {
                TVUtils.startForegroundService(context);
            }
        }

        // Not an else-branch of the check above, so an add event for this app runs both paths.
        if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
            if (!TextUtils.isEmpty(AppManageHandle.getInstance().channelPackageName)) {
                send2Phone(intent, "3");
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action)) {
            send2Phone(intent, "4");

        }

    }

    private void send2Phone(Intent intent, String style) {
        //在数据通道上回复应用安装结果
        String dataString = intent.getDataString();
        String packageName = dataString.substring(dataString.indexOf(":") + 1);
        ChannelAppInfoBean channelAppInfoBean = new ChannelAppInfoBean();
        channelAppInfoBean.setInstallInfo(style);
        channelAppInfoBean.setPackageName(packageName);
        // The JSON of the bean, holding installInfo "3" or "4" and the package name, travels in
        // the command's address field.
        String address = new Gson().toJson(channelAppInfoBean);
        Logger.d(TAG, "type = " + AppManageHandle.getInstance().channelType);
        // Type 251 wraps the JSON in BluetoothSetChannelCmd and 252 in BluetoothRecommendCmd.
        // Other values produce no message.
        switch (AppManageHandle.getInstance().channelType) {
            case 251 :
                BluetoothSetChannelCmd bluetoothSetChannelCmd = new BluetoothSetChannelCmd();
                bluetoothSetChannelCmd.channel = 3;
                bluetoothSetChannelCmd.address = address;
                ProtocolClient.getInstance().responseCommandToAll(bluetoothSetChannelCmd.toCommand());
                break;
            case 252 :
                BluetoothRecommendCmd bluetoothRecommendCmd = new BluetoothRecommendCmd();
                bluetoothRecommendCmd.channel = 3;
                bluetoothRecommendCmd.address = address;
                ProtocolClient.getInstance().responseCommandToAll(bluetoothRecommendCmd.toCommand());
                break;
        }
    }
}
