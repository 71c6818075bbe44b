package com.hpplay.sdk.sink.util;

import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * A sender's uid that carries its account data as JSON (source_uuid, source_session, source_tid);
 * a plain uid carries none (null).
 */
public class SourceUidUtil {

    public static HashMap<String, String> parseSourceUid(String sourceUid) {
        if (sourceUid == null || !sourceUid.trim().startsWith("{")) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(sourceUid);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
