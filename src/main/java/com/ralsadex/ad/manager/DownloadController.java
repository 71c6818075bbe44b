/*
 * Static per-ad flag for whether an ad's materials may be downloaded; a null, empty or never-set
 * id counts as allowed.
 */
package com.ralsadex.ad.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadController {


    private static final Map<String, Boolean> S_CACHE = new HashMap<>();

    public static void clear() {
        S_CACHE.clear();
    }

    public static boolean isAllowDownloadMaterials(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return true;
        }
        if (S_CACHE.containsKey(adId)) {
            return S_CACHE.get(adId);
        }
        return true;
    }

    public static boolean remove(String adId) {
        // Returns the removed flag, so an id never set, or set to false, gives false.
        Boolean b = S_CACHE.remove(adId);
        return b != null && b;
    }

    public static void set(String adId, boolean isAllow) {
        S_CACHE.put(adId, isAllow);
    }
}
