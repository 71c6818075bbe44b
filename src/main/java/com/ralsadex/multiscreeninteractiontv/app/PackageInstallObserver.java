/*
 * Receives a package install result through the IPackageInstallObserver binder stub and
 * rebroadcasts it as an intent. The intent carries an error extra, plus the package name on
 * success. setAppFile only stores a path in filepath.
 */
package com.ralsadex.multiscreeninteractiontv.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;

import com.ralsadex.multiscreeninteractiontv.Logger;

public class PackageInstallObserver extends IPackageInstallObserver.Stub {

    public static final String TAG = "nScreen.PackageInstallObserver";
    public Context mContext;
    public String filepath;

    public PackageInstallObserver(Context context) {
        mContext = context;

    }

    public void packageInstalled(String packageName, int returnCode) {
        Logger.d(TAG, "PackageInstallObserver packageName:" + packageName
                + ",returnCode:" + returnCode);
        Intent intent = new Intent(
                "com.ralsadex.nscreen.packageinstaller.PackageInstall");
        // Any return code other than INSTALL_SUCCEEDED is reported as a failure, and no package
        // name is attached.
        if (returnCode != PackageManager.INSTALL_SUCCEEDED) {

            intent.putExtra("error", "failed");
            mContext.sendBroadcast(intent);

        } else {
            Logger.d(TAG, "packageName:" + packageName
                    + " PackageManager.INSTALL_SUCCEEDED");
            // The receiver of this broadcast has to match these exact extra strings, so changing
            // either value breaks that contract.
            intent.putExtra("error", "sucessful");
            intent.putExtra("packageName", packageName);
            mContext.sendBroadcast(intent);
        }
    }

    public void setAppFile(String path) {
        filepath = path;
    }
}
