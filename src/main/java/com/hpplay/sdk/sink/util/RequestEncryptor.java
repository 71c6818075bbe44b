package com.hpplay.sdk.sink.util;

import android.text.TextUtils;
import com.hpplay.common.perfume.CTCipher;
import java.util.HashMap;
import java.util.Map;

/**
 * Encrypts an ad request's query with the app secret (CTCipher) and names, in its headers, whether
 * the body is encrypted. Without an app secret the query goes as it is.
 */
public class RequestEncryptor {
    private boolean encrypted;

    public String encrypt(String params) {
        String secret = Utils.getAppSecret();
        encrypted = !TextUtils.isEmpty(secret) && !TextUtils.isEmpty(params);
        return encrypted ? new CTCipher(secret).encrypt(params) : params;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", encrypted ? "text/plain" : "application/x-www-form-urlencoded");
        headers.put("Encrypt", encrypted ? "1" : "0");
        return headers;
    }
}
