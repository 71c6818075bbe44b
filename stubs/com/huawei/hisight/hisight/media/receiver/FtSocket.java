// Stand-in for the HiSight sink engine's VTP transport (vendor native library, not rebuilt): not available.
package com.huawei.hisight.hisight.media.receiver;

public class FtSocket {
    public static boolean isAvailable() {
        return false;
    }
}
