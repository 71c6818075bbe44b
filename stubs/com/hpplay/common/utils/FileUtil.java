// Stands in for the repackaged outside library class com.hpplay.common.utils.FileUtil of the cast SDK.
package com.hpplay.common.utils;

public class FileUtil {
    public FileUtil() {
    }
    public static long getAvailSize(String p0) {
        return 0L;
    }
}
