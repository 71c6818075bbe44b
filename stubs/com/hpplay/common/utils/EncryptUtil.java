// Stands in for the repackaged outside library class com.hpplay.common.utils.EncryptUtil of the cast SDK.
package com.hpplay.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Digests and ciphers of the cast SDK, and the masking of private values in its log. */
public class EncryptUtil {

    /** The MD5 (lower-case hex) of a file, null when it cannot be read. */
    public static String encryptMD5File2String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            return hex(md5.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /** A private value (address, ID) for the log: its middle masked, e.g. "19****30". */
    public static String logEncode(Object value) {
        if (value == null) {
            return null;
        }
        String text = value.toString();
        if (text.length() <= 4) {
            return "****";
        }
        return text.substring(0, 2) + "****" + text.substring(text.length() - 2);
    }

    public static String logEncode(String value) {
        return logEncode((Object) value);
    }

    /** The MD5 (lower-case hex) of the text's UTF-8 bytes, "" for none. */
    public static String md5EncryData(String text) {
        if (text == null) {
            return "";
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
