package com.hpplay.sdk.sink.util;

import java.util.Map;

public class RequestEncryptor {
    public RequestEncryptor() {
    }
    public Map<String,String> getHeaders() {
        return null;
    }
    public String encrypt(String p0) {
        return null;
    }
}
