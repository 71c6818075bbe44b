/*
 * Keeps a capped key-value store in the "sink_devices_pre" SharedPreferences file, saving each
 * value behind a write-time prefix and keeping the bare value in a soft-reference cache. putValue
 * stamps the value and passes it to saveEntry, which writes it, caches the text after "###", and
 * calls trimOldest once the file holds maxCount or more keys. getValue goes through readEntry,
 * which tries the cache first and falls back to the file, stripping the prefix again. A single
 * lazily built instance is shared through getInstance.
 */
package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.io.PrintWriter;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DevPrefrence {
    private static final String TAG = "DevPrefrence";
    /**
     * Size at which saveEntry starts trimming; with 100 stamped keys, trimOldest removes 50.
     */
    private int maxCount = 100;
    private static DevPrefrence instance;

    private SharedPreferences prefs;
    private SoftStringCache cache;
    private StringBuffer buffer;

    private DevPrefrence(Context context) {
        prefs = context.getSharedPreferences("sink_devices_pre", Context.MODE_PRIVATE);
        Map<String, SoftReference<String>> map = new HashMap<String, SoftReference<String>>();
        cache = new SoftStringCache(map);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance from the application
     * context.
     */
    public synchronized static DevPrefrence getInstance() {
        if (instance == null) {
            Context context = Utils.getApplication();
            instance = new DevPrefrence(context);
        }
        return instance;
    }

    public int getCount() {
        return prefs.getAll().size();
    }

    public void trimOldest() {
        Map<String, ?> map = prefs.getAll();
        if(map.size() <= 0)return;
        Map<String, Long> skip = new HashMap<String, Long>();
        Long end = (long) 0;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String value = (String)entry.getValue();
            // Only values that contain "###" after position 0 are ranked, so values without a
            // prefix are neither parsed nor removed.
            int sp = value.indexOf("###");
            if(sp > 0) {
                String st = value.substring(0, value.indexOf("###"));
                end = Long.valueOf(st);
                skip.put(entry.getKey(), end);
            }
        }
        List<Map.Entry<String, Long>> filelist = new LinkedList<Map.Entry<String, Long>>(skip.entrySet());
        // DevPrefTimeComparator orders the keys by their parsed stamps, and the loop below deletes
        // the first half of that order.
        Collections.sort(filelist,new DevPrefTimeComparator(this));
        if(filelist.size() > 0) {
            // Integer division: 7 ranked keys remove 3, and a single key removes none.
            int mid = filelist.size() / 2;
            for (int i = 0; i < mid; i ++) {
                String k = filelist.get(i).getKey();
                prefs.edit().remove(k).apply();
            }
        }
    }

    public void dumpToLog() {
        dump(null);
    }

    private void saveEntry(String key, String value) {
        prefs.edit().putString(key, value).apply();
        // The cache holds only the text after the prefix, so the cached and stored forms differ:
        // "456###cd" is cached as "cd".
        cache.put(key, value.substring(value.indexOf("###") + "###".length()));
        if (getCount() >= maxCount) {
            trimOldest();
        }
    }

    public void putValue(String key, String value) {
        // Carriage returns and newlines are stripped so the stored text stays on one line, e.g.
        // "c\nd" becomes "cd".
        value = value.replaceAll("\r|\n", "");
        // stored as "<timestamp>###<value>"
        buffer = new StringBuffer();
        buffer.append(System.currentTimeMillis());
        buffer.append("###");
        buffer.append(value);
        saveEntry(key, buffer.toString());
    }

    private String readEntry(String key) {
        String value = cache.get(key);
        if (value == null) {
            // On a cache miss, the raw soft-reference map is checked before reading the file.
            SoftReference<String> ref = cache.getSoftReferences().get(key);
            if (ref != null) {
                value = ref.get();
                cache.put(key, value);
            }else {
                value = prefs.getString(key, null);
                if (value != null) {
                    // The stamp and separator are cut off here so that callers get the same form
                    // saveEntry cached.
                    value = value.substring(value.indexOf("###") + "###".length());
                    if ((key != null) && (value != null)) {
                        cache.put(key, value);
                    }
                }
            }
        }
        return value;
    }

    public String getValue(String key) {
        return readEntry(key);
    }

    public void dump(PrintWriter writer) {
        Map<String, ?> map = prefs.getAll();
        SinkLog.e(TAG, "================LIST DATA================");
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = (String) entry.getValue();
            // Long values are cut to 37 characters plus "...", so each logged value shows at most
            // 40 characters.
            if (value.length() > 40) {
                value = value.substring(0, 37) + "...";
            }
            Log.e(TAG, key + "=" + value);
            if (writer != null) {
                writer.print(key + "=" + value);
            }
        }
        SinkLog.e(TAG, "================LIST DATA================");
    }
}
