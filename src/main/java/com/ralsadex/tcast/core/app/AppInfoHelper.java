package com.ralsadex.tcast.core.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Reads an installed app's label and writes its icon to a PNG that the file server hands out. */
public class AppInfoHelper {
    private AppInfoHelper() {
    }

    /** Null when the package is not installed. */
    public static AppInfo getAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            File icon = new File(FileUtils.cachePath + "/icons", packageName + ".png");
            if (!icon.exists()) {
                writeIcon(pm.getApplicationIcon(info), icon);
            }
            return new AppInfo(packageName, String.valueOf(pm.getApplicationLabel(info)), icon.getAbsolutePath());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void writeIcon(Drawable drawable, File file) {
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            AppLogger.warn("AppInfoHelper", "icon of " + file.getName() + ": " + e);
        }
    }
}
