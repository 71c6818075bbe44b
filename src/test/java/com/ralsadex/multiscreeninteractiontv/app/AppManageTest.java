package com.ralsadex.multiscreeninteractiontv.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ralsadex.multiscreeninteractiontv.httpserver.HttpConstans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The app list the phone manages: user apps unless hidden, system apps only when named. */
@RunWith(RobolectricTestRunner.class)
public class AppManageTest {

    private static void install(Application app, String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsUserAppsAndNamedSystemApps() {
        Application app = RuntimeEnvironment.getApplication();
        HttpConstans.SDPATH = app.getFilesDir().getAbsolutePath();
        install(app, "com.example.game", false);
        install(app, "com.ralsadex.bi", false);
        install(app, "com.netflix.ninja", true);
        install(app, "com.android.foo", true);

        Map<String, AppInfo> listed = new HashMap<>();
        for (AppInfo info : AppManage.getInstance().getCustomApkInfo(app)) {
            listed.put(info.packageName, info);
        }
        assertEquals(1, listed.get("com.example.game").isSystemApp);
        assertEquals(0, listed.get("com.netflix.ninja").isSystemApp);
        assertTrue(!listed.containsKey("com.ralsadex.bi") && !listed.containsKey("com.android.foo"));
        assertEquals("_data_app_com.example.game_base.apk", listed.get("com.example.game").sourcePath);
    }
}
