/*
 * Stores the Context passed to its constructor and exposes a public action string for install
 * requests.
 */
package com.ralsadex.multiscreeninteractiontv.app;

import android.content.Context;

public class PackageInstall {

    public static final String INSTALL_ACTION = "com.ralsadex.MultiScreenInteraction_TV.ACTION_INSTALL";
    public Context mContext;

    public PackageInstall(Context context) {
        mContext = context;
    }

    public void installPackage(String path) {
    }
}
