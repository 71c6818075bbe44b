package com.hpplay.sdk.sink.upgrade.support;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Named folders of the SDK: "data_*" under the app's private files, "sdcard_*" under the app's
 * external folder (or the business folder given to init), "cache_data_*" under its cache.
 */
public final class ContextPath {
    private static final Map<String, String> sPaths = new HashMap<>();

    private ContextPath() {
    }

    public static void init(Context context) {
        File external = context.getExternalFilesDir(null);
        init(context, (external != null ? external : context.getFilesDir()).getAbsolutePath());
    }

    public static synchronized void init(Context context, String sdcardDir) {
        String data = context.getFilesDir().getAbsolutePath();
        String cache = context.getCacheDir().getAbsolutePath();
        String hpplay = jointPath(sdcardDir, "hpplay");
        sPaths.put("data_file", jointPath(data, "hpplay"));
        sPaths.put("data_update", jointPath(data, "hpplay", "update"));
        sPaths.put("sdcard_hpplay", hpplay);
        sPaths.put("sdcard_file", jointPath(hpplay, "file"));
        sPaths.put("sdcard_common", jointPath(hpplay, "common"));
        sPaths.put("sdcard_update", jointPath(hpplay, "update"));
        sPaths.put("cache_data_av", jointPath(cache, "hpplay", "av"));
        sPaths.put("cache_data_img", jointPath(cache, "hpplay", "img"));
    }

    /** The folder of that name, or "" before init. */
    public static synchronized String getPath(String name) {
        String path = sPaths.get(name);
        return path == null ? "" : path;
    }

    public static String jointPath(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            String p = String.valueOf(part);
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar && !p.startsWith(File.separator)) {
                sb.append(File.separatorChar);
            }
            sb.append(p);
        }
        return sb.toString();
    }
}
