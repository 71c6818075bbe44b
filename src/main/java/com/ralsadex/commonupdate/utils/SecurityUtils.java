/*
 * MD5 helpers: hex digests of files and strings, and a check that an installed package's signing
 * certificate matches an expected hash. certifySignMd5Passed normalises the expected text, gets
 * the installed hash from signatureMD5, which hashes the first signature returned by
 * getRawSignature, and compares the two ignoring case. Every digest is rendered by
 * byteToHexString, and failures are logged and returned as false, null or an empty string instead
 * of being thrown.
 */
package com.ralsadex.commonupdate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {
    private static final String ALGORITHM_MD5 = "MD5";

    private static final String TAG = LogHelper.makeLogTag(SecurityUtils.class);

    /**
     * Each byte gives two characters, high nibble first, each nibble used as an index into
     * HEX_DIGITS; masking with 0xf after the shift drops the sign bits of negative bytes. A byte
     * 0x3C gives indices 3 and 12, and a 16-byte MD5 digest becomes 32 characters.
     */
    private static String byteToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexStr = new char[bytes.length * 2];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            hexStr[j++] = HEX_DIGITS[bytes[i] >> 4 & 0xf];
            hexStr[j++] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(hexStr);
    }

    /**
     * 数字字符表示的16进制字符
     */
    private static final char[] HEX_DIGITS = { 0x30
        , 0x31
        , 0x32
        , 0x33
        , 0x34
        , 0x35
        , 0x36
        , 0x37
        , 0x38
        , 0x39
        , 0x61
        , 0x62
        , 0x63
        , 0x64
        , 0x65
        , 0x66 };

    /**
     * An empty expected hash counts as a pass, while an empty package name or null context fails.
     * Colons and spaces are stripped and case is ignored, so "AB:cd 12" matches "abcd12". If the
     * installed hash cannot be obtained, the result is false.
     */
    @SuppressWarnings("deprecation")
    public static boolean certifySignMd5Passed(Context context, String certifyMd5, String packageName) {
        if (TextUtils.isEmpty(certifyMd5)) {
            LogHelper.w(TAG, "certify md5 is null, as success, return true");
            return true;
        }

        if (TextUtils.isEmpty(packageName)) {
            LogHelper.w(TAG, "certify packageName is null");
            return false;
        }

        if (context == null) {
            LogHelper.w(TAG, "certify context is null");
            return false;
        }

        String pkgMd5 = SecurityUtils.signatureMD5(context, packageName);
        if (!TextUtils.isEmpty(pkgMd5)) {
            certifyMd5 = certifyMd5.replace(":", "");
            certifyMd5 = certifyMd5.replace(" ", "");
            LogHelper.d(TAG, "md5:" + certifyMd5 + " pkgMd5:" + pkgMd5);
            if (pkgMd5.equalsIgnoreCase(certifyMd5)) {
                LogHelper.d(TAG, packageName + "certify success");
                return true;
            } else {
                LogHelper.d(TAG, packageName + "certify fail");
                return false;
            }
        }

        return false;
    }

    /**
     * 获取文件的MD5
     */
    public static String getFileMD5(File file) {
        // A failure to open or read the file returns this empty string, while getStringMD5 returns
        // null on failure. The file is hashed in 2048-byte chunks, so memory use stays fixed for
        // large APKs.
        String result = "";
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(ALGORITHM_MD5);
            in = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            return byteToHexString(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 获取签名证书
     */
    @SuppressWarnings("deprecation")
    private static Signature[] getRawSignature(Context context, String packageName) throws PackageManager.NameNotFoundException {
        if (TextUtils.isEmpty(packageName)) {
            LogHelper.w(TAG, "packageName is null, get signatures fail!!");
            return null;
        }

        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException when the package is not installed; signatureMD5 catches it
        // and returns null.
        PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if (packageInfo == null) {
            LogHelper.d(TAG, "get packageName :" + packageName + " PackageInfo is null");
            return null;
        }
        return packageInfo.signatures;
    }

    public static final String getStringMD5(String str) {
        // getBytes uses the platform default charset, so the digest depends on that encoding for
        // non-ASCII text.
        byte[] strTemp = str.getBytes();
        try {
            MessageDigest mdTemp = MessageDigest.getInstance(ALGORITHM_MD5);
            mdTemp.update(strTemp);
            return byteToHexString(mdTemp.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String signatureMD5(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            LogHelper.w(TAG, "packageName is null, get signatures md5 fail!!");
            return null;
        }

        try {
            Signature[] signatures = getRawSignature(context, packageName);

            MessageDigest md = MessageDigest.getInstance(ALGORITHM_MD5);
            // Only the first signature is hashed.
            if (signatures != null && signatures.length > 0) {
                byte[] cert = signatures[0].toByteArray();
                md.update(cert);
            }

            return byteToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            LogHelper.w(TAG, packageName + " is not MD5 Algorith!!!");
            return null;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            LogHelper.w(TAG, packageName + " is not install!!!");
            return null;
        }

    }
}
