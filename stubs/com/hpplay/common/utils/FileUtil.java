// Stands in for the repackaged outside library class com.hpplay.common.utils.FileUtil of the cast SDK.
package com.hpplay.common.utils;

import android.os.StatFs;

public class FileUtil {

    /** The bytes free for the app on the storage holding path, 0 when it cannot be read. */
    public static long getAvailSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0L;
        }
    }
}
