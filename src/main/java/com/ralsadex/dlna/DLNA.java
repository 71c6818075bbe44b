package com.ralsadex.dlna;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsadex.dlna.confuse.DLNAManager;
import com.ralsadex.dlna.confuse.DMRManager;
import com.ralsadex.dlna.confuse.DeviceInfo;
import com.ralsadex.dlna.observer.IDMRObserver;
import com.ralsadex.dlna.player.IDMRPlayerFactory;

/**
 * Thin entry point; DMR start and stop go through the shared DLNAManager.
 */
public class DLNA {

    public DLNAManager mDLNAManager;

    public DLNA(Context context, String name) {
        mDLNAManager = new DLNAManager(context, name);
    }

    public static String getName(Context context) {
        return DeviceInfo.getInstance(context).getName();
    }

    /**
     * Writes the same "dlna" preferences key that DeviceInfo.getName reads, so later getName calls
     * return this value; apply() saves asynchronously.
     */
    public static void setName(Context context, String name) {
        SharedPreferences.Editor editor = DeviceInfo.getInstance(context).context.getSharedPreferences("dlna", Context.MODE_PRIVATE).edit();
        editor.putString("name", name);
        editor.apply();
    }

    /**
     * Locking on the manager serializes start and stop calls, and the previous server is stopped
     * before its replacement is assigned. This overload passes port 0 to DMRManager.start.
     */
    public void startDMR(IDMRPlayerFactory playerFactory, IDMRObserver dmrObserver) {
        DLNAManager manager = this.mDLNAManager;
        synchronized (manager) {
            Log.i("DLNAManager", manager.getLogPrefix() + "start");

            DMRManager dmrServer = manager.dmrServer;
            if (dmrServer != null) {
                // stop the running server before starting a new one
                dmrServer.stop();
            }

            manager.dmrServer = new DMRManager(manager.context, manager.name, playerFactory, dmrObserver, manager);
            manager.dmrServer.start(manager.uuid, DeviceInfo.getInstance(manager.context).uuid, 0);
        }
    }

    /**
     * Same as the overload above, but forwards the caller's port to DMRManager.start.
     */
    public void startDMR(IDMRPlayerFactory playerFactory, IDMRObserver dmrObserver, int port) {
        DLNAManager manager = this.mDLNAManager;
        synchronized (manager) {
            Log.i("DLNAManager", manager.getLogPrefix() + "start port: " + port);

            DMRManager dmrServer = manager.dmrServer;
            if (dmrServer != null) {
                // stop the running server before starting a new one
                dmrServer.stop();
            }

            manager.dmrServer = new DMRManager(manager.context, manager.name, playerFactory, dmrObserver, manager);
            manager.dmrServer.start(manager.uuid, DeviceInfo.getInstance(manager.context).uuid, port);
        }
    }

    public void stopDMR() {
        DLNAManager manager = this.mDLNAManager;
        synchronized (manager) {
            Log.i("DLNAManager", manager.getLogPrefix() + "stop");

            DMRManager dmrServer = manager.dmrServer;
            // Does nothing when no server was ever started.
            if (dmrServer != null) {
                dmrServer.stop();
            }
        }
    }
}
