/*
 * On the TV-name change broadcast, reads the current device name through TVUtils and passes it to
 * the OnNetChangeListener given at construction.
 */
package com.ralsadex.multiscreeninteractiontv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.impl.OnNetChangeListener;

public class TVNameChangeBroadcastReceiver extends BroadcastReceiver {
    public String TAG = TVNameChangeBroadcastReceiver.class.getSimpleName();
    public OnNetChangeListener onNetChangeListener;

    public TVNameChangeBroadcastReceiver(OnNetChangeListener onNetChangeListener) {
        this.onNetChangeListener = onNetChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

         //Receive TV name change broadcast
        final String action = intent.getAction();
        Logger.d(TAG, "Receive Broadcast ---> " + action);

        if (action.equals("com.ralsadex.TVname.change")) {
            // The name is read fresh rather than taken from the intent, so the broadcast only acts
            // as a trigger. With a null listener, the name is read and logged but not delivered.
            String deviceName = TVUtils.getDeviceName(context);
            Logger.i(TAG, "=====TVNameChangeBroadcastReceiver======================>" + deviceName);
            if (onNetChangeListener != null) {
                onNetChangeListener.onDeviceRename(deviceName);
            }

        }
    }
}
