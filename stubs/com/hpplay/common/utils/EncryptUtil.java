// Stands in for the repackaged outside library class com.hpplay.common.utils.EncryptUtil of the cast SDK.
package com.hpplay.common.utils;

import java.io.File;

public class EncryptUtil {
    public EncryptUtil() {
    }
    public static String encryptMD5File2String(File p0) {
        return null;
    }
    public static Object logEncode(String p0) {
        return null;
    }
    public static Object logEncode(Object p0) {
        return null;
    }
    public static String md5EncryData(String p0) {
        return null;
    }
    public static byte[] decryptAES(byte[] p0, byte[] p1, String p2, byte[] p3) {
        return null;
    }
}
