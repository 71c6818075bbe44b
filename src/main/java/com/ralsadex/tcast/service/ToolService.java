/*
 * Exposes a CloudFunctionStub binder that reads and toggles cloud-function flags and the
 * request-shield flag held by NewPcmState. Access is gated twice by the same package allowlist.
 * onBind hands out the binder only when the intent's "package" extra names an allowed package.
 * Every binder call then checks the caller's uid and throws SecurityException for others. Setting
 * a flag updates NewPcmState at once, then persists the change and notifies a receiver in another
 * package on a new thread.
 */
package com.ralsadex.tcast.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import com.ralsadex.component.middleware.base.BaseService;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.tcast.biz.manager.ConnectionManager;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.database.entity.CloudFunctionEntity;

import remote.tool.cloud.CloudFunctionStub;

import java.util.HashSet;
import java.util.Set;

public class ToolService extends BaseService {
    /**
     * Filled once in the static block. Both the onBind check and the per-call uid check read it.
     */
    private static final Set<String> allowedPackages = new HashSet<>();

    static {
        allowedPackages.add("com.ralsadex.nscreen.tools");
        allowedPackages.add("com.ralsadex.nscreen.tools.debug");
    }

    /**
     * Calls from this app's own uid pass without a lookup. A uid shared by several packages passes
     * if any of them is allowed, and a uid with no packages is rejected.
     */
    private void enforceCallerAllowed() {
        int uid = Binder.getCallingUid();
        if (uid == Process.myUid()) {
            return;
        }
        String[] packages = getPackageManager().getPackagesForUid(uid);
        if (packages != null) {
            for (String pkg : packages) {
                if (allowedPackages.contains(pkg)) {
                    return;
                }
            }
        }
        throw new SecurityException("uid " + uid + " is not allowed to access ToolService");
    }

    private final CloudFunctionStub.Stub binder = new CloudFunctionStub.Stub() {

        // Enabling inserts a row keyed by the flag, whose int id is the current millisecond time
        // cast from long, keeping its low 32 bits. Disabling deletes by key. Either way, a change
        // broadcast follows.
        private void updateCloudFunction(boolean isEnable, String key) {
            if (isEnable) {
                int mStartClickTimes = (int) System.currentTimeMillis();
                CloudFunctionEntity cloudData = new CloudFunctionEntity(mStartClickTimes, key, null, null);
                ConnectionManager.getInstance().getCloudFunctionDao().insert(cloudData);
            } else {
                ConnectionManager.getInstance().getCloudFunctionDao().delete(key);
            }

            AppLogger.debug(TAG, "send BROADCAST_CLOUD_FUNCTION_CHANGED");
            Intent intentChang = new Intent("com.ralsadex.MultiScreenInteraction_TV.CLOUD_FUNCTION_CHANGED");
            // The broadcast targets an explicit component in another package, and only receivers
            // holding the read-database permission get it.
            ComponentName cn = new ComponentName("com.ralsadex.miracast", "com.ralsadex.miracast" + ".CloudFuncChangeReceiver");
            intentChang.setComponent(cn);
            IntentLauncher.sendBroadcastWithPermission(ToolService.this, intentChang, "com.ralsadex.MultiScreenInteraction_TV.permission.READ_DATABASE");

        }

        @Override
        public void setCloudFunctionValue(String key, boolean value) {
            // The caller is checked before any state changes, so a rejected call leaves everything
            // untouched.
            enforceCallerAllowed();
            AppLogger.debug(TAG, "setCloudFunctionValue: key=" + key + ", value=" + value);
            NewPcmState.getInstance().setCloudFunctionValue(key, value);
            // The in-memory value is set before the thread starts, so a getCloudFunctionValue
            // right after already sees it. The database write and the broadcast follow
            // asynchronously.
            new Thread(() -> updateCloudFunction(value, key)).start();
        }

        @Override
        public boolean getCloudFunctionValue(String key) {
            enforceCallerAllowed();
            AppLogger.debug(TAG, "getCloudFunctionValue: key=" + key);
            return NewPcmState.getInstance().getCloudFunctionValue(key);
        }

        @Override
        public void shieldCloudFunctionRequest(boolean isEnable) {
            enforceCallerAllowed();
            AppLogger.debug(TAG, "shieldCloudFunctionRequest: isEnable=" + isEnable);
            NewPcmState.setShieldCloudFunctionRequest(isEnable);
        }

        @Override
        public boolean isShieldCloudFunctionRequest() {
            enforceCallerAllowed();
            AppLogger.debug(TAG, "isShieldCloudFunctionRequest");
            return NewPcmState.isShieldCloudFunctionRequest();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.debug(TAG, "intent=" + intent);
        if (intent == null) {
            return null;
        }

        // The package name comes from the binding intent itself. A missing extra is null, is not
        // in the set, and yields no binder.
        String packagename = intent.getStringExtra("package");
        if (!allowedPackages.contains(packagename)) {
            return null;
        }

        return binder;
    }

}
