/*
 * Holds the application context, the name, a uuid read via DeviceInfo.getName() and the current
 * DMRManager, for logging and restarts.
 */
package com.ralsadex.dlna.confuse;

import android.content.Context;

public class DLNAManager {

    public DMRManager dmrServer;
    public Context context;

    public String name;
    public String uuid;

    public DLNAManager(Context context, String name) {
        this.context = context.getApplicationContext();

        this.name = name;
        this.uuid = DeviceInfo.getInstance(this.context).getName();
    }

    public final String getLogPrefix() {
        // Hex identity hash plus "@"; for example, hash 255 gives "ff@".
        return Integer.toHexString(hashCode()) + "@";
    }

}
