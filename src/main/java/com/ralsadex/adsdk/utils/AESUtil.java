/*
 * Turns strings into Base64 text of their AES/CBC/PKCS5Padding ciphertext and back, using a key
 * built from the Base64 constant and a fixed IV, so the same input always yields the same output.
 * encrypt and decrypt are the public entry points. Each one keeps its results in its own static
 * map, then calls a String helper, which calls a byte helper, which calls cipherOperation. On any
 * failure both entry points return their input unchanged.
 */
package com.ralsadex.adsdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ralsadex.adsdk.database.SelfLog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String TAG =   AESUtil.class.getSimpleName();
    /**
     * The decoded bytes of this constant are made into a String and then encoded again as UTF-8 to
     * form the AES key, so that byte count must be a length AES accepts or cipher init throws.
     */
    private static final String KEY_BASE = "dGNsS2V5QWRzZGsxMjM0NQ==";
    private static final String charset = "UTF-8";
    /**
     * These 16 ASCII characters give the 16-byte IV that CBC needs for AES's 16-byte block; any
     * other length is rejected when the cipher is initialised.
     */
    private static final String IV_STRING = "A-16-Byte-String";
    /**
     * Maps plaintext to ciphertext; entries are never removed, so the map grows with each distinct
     * input, and the capacity of 6 only sizes the initial table.
     */
    private static HashMap<String,String> encryptCacheMap = new HashMap<>(6);
    // 解密结果缓存
    private static HashMap<String,String> decryptCacheMap = new HashMap<>(6);

    public static String encrypt(String source) {
        if(!TextUtils.isEmpty(source)){
            // Because the key and IV never change, a cached ciphertext is identical to what a
            // fresh encryption would produce.
            if(encryptCacheMap.containsKey(source)){
                return encryptCacheMap.get(source);
            }else{
                // result starts as source, so an exception returns the plaintext. Failures are not
                // cached, so a later call tries again.
                String result = source;
                try {
                    result = aesEncryptString(source, new String(Base64.decode(KEY_BASE, Base64.DEFAULT)));
                    encryptCacheMap.put(source, result);
                    SelfLog.show(TAG,"add encrypt key:" + source + "   value:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }
        // Null or empty input is returned as given and never enters the cache.
        return source;
    }

    public static String decrypt(String source) {
        if(!TextUtils.isEmpty(source)){
            if(decryptCacheMap.containsKey(source)){
                return decryptCacheMap.get(source);
            }else{
                // If the Base64 is bad, the padding is wrong or the key does not match, the
                // exception is caught and the ciphertext itself comes back, so callers cannot tell
                // a failure from the returned value alone.
                String result = source;
                try {
                    result =  aesDecryptString(source, new String(Base64.decode(KEY_BASE, Base64.NO_WRAP)));
                    decryptCacheMap.put(source,result);
                    SelfLog.show(TAG,"add decrypt key:" + source + "   value:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }
        return source;
    }

    private static byte[] aesDecryptBytes(byte[] contentBytes, byte[] keyBytes) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return cipherOperation(contentBytes, keyBytes, Cipher.DECRYPT_MODE);
    }


    private static String aesDecryptString(String contentString, String keyBytesString) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // Expects the single-line Base64 that aesEncryptString produces, and reads the decrypted
        // bytes as UTF-8.
        byte[] decrypt = aesDecryptBytes(Base64.decode(contentString, Base64.NO_WRAP), keyBytesString.getBytes(charset));
        return new String(decrypt, charset);
    }

    private static byte[] aesEncryptBytes(byte[] contentBytes, byte[] keyBytes) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return cipherOperation(contentBytes, keyBytes, Cipher.ENCRYPT_MODE);
    }


    private static String aesEncryptString(String contentString, String keyBytesString) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] encrypt = aesEncryptBytes(contentString.getBytes(charset), keyBytesString.getBytes(charset));
        // NO_WRAP keeps the output on one line with no newline. For example, a 5-byte plaintext
        // pads to one 16-byte block, which becomes 24 Base64 characters.
        return Base64.encodeToString(encrypt, Base64.NO_WRAP);
    }

    private static byte[] cipherOperation(byte[] contentBytes, byte[] keyBytes, int mode) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        //noinspection CharsetObjectCanBeUsed
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        byte[] initParam = IV_STRING.getBytes(charset);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initParam);
        // A new Cipher is built on every call, so no state carries over between calls. PKCS5
        // padding always adds at least one byte, so a 16-byte input encrypts to 32 bytes.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, ivParameterSpec);
        return cipher.doFinal(contentBytes);
    }
}
