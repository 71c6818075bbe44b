package com.hpplay.sdk.sink.util;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

/**
 * The cloud link's message cipher: the text's UTF-8 bytes XOR the key's bytes (repeated), as
 * Base64; decrypt undoes it. Without a key the text passes unchanged.
 */
public class XorCipher {

    public static String encrypt(String text, String key) {
        if (text == null || key == null || key.isEmpty()) {
            return text;
        }
        return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) {
        if (text == null || key == null || key.isEmpty()) {
            return text;
        }
        try {
            return new String(xor(Base64.decode(text, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
