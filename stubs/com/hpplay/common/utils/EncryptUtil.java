// Stands in for the repackaged outside library class com.hpplay.common.utils.EncryptUtil of the cast SDK.
package com.hpplay.common.utils;

import java.io.File;

public class EncryptUtil {
    public EncryptUtil() {
    }
    /** The file's MD5 as 32 hex digits, or null when it cannot be read. */
    public static String encryptMD5File2String(File p0) {
        try (java.io.InputStream in = new java.io.FileInputStream(p0)) {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return String.format("%032x", new java.math.BigInteger(1, md.digest()));
        } catch (Exception e) {
            return null;
        }
    }
    public static Object logEncode(String p0) {
        return null;
    }
    public static Object logEncode(Object p0) {
        return null;
    }
    /** The MD5 of the text (UTF-8) as 32 hex digits. */
    public static String md5EncryData(String p0) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(String.valueOf(p0).getBytes("UTF-8"));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (Exception e) {
            return null;
        }
    }
    public static byte[] decryptAES(byte[] p0, byte[] p1, String p2, byte[] p3) {
        return null;
    }
}
