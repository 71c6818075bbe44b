package com.hpplay.sdk.sink.util;

import android.net.Uri;
import org.json.JSONObject;

/** A published service's info "k1=v1&k2=v2" as JSON {"k1":"v1","k2":"v2"}. */
public class PublishInfoUtil {

    public static String convert(String info) {
        JSONObject json = new JSONObject();
        try {
            for (String pair : info.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    json.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
                }
            }
        } catch (Exception e) {
            return info;
        }
        return json.toString();
    }
}
