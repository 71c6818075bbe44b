package com.hpplay.sdk.sink.util;

import java.util.HashMap;

public class SourceUidUtil {
    public SourceUidUtil() {
    }
    public static HashMap parseSourceUid(String p0) {
        return null;
    }
}
