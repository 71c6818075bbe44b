/*
 * Checks an MD5withRSA signature, given as Base64, over a string's bytes, using an RSA public key
 * supplied as Base64 X.509 text. The three-String verify parses the key with getPublicKey and
 * passes it to the PublicKey overload, and it turns every exception into false.
 */
package com.ralsadex.adsdk.utils;

import com.ralsadex.adsdk.database.SelfLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtil {
    /**
     * Returns null rather than throwing when the Base64 or the key spec is invalid; the overload
     * below answers false for a null key.
     */
    public static PublicKey getPublicKey(String publicKey) {
        PublicKey publicKey2 = null;
        try {
            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(
                    Base64Utils.decode(publicKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey2 = keyFactory.generatePublic(bobPubKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey2;
    }

    public static boolean verify(String data, String publicKey, String sign) {
        try {
            PublicKey publicKey2 = getPublicKey(publicKey);
            return verify(data, publicKey2, sign);
        } catch (Exception e) {
            e.printStackTrace();
            SelfLog.show("RSAUtil","e=== "+e.getMessage());
            return false;
        }

    }

    public static boolean verify(String data, PublicKey publicKey, String sign)
            throws Exception {
        if (publicKey != null) {
            SelfLog.show("RSAUtil"," verify publicKey is not null~ ");
            // Re-parses the key from its encoded form through the RSA KeyFactory, so an encoding
            // that is not RSA throws here and the caller gets false.
            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(publicKey.getEncoded());
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 取公钥匙对象
            publicKey = keyFactory.generatePublic(bobPubKeySpec);

            Signature signature = Signature.getInstance("MD5withRSA");
            signature.initVerify(publicKey);
            // getBytes uses the platform default charset, so the signer must have signed those
            // same bytes.
            signature.update(data.getBytes());
            return signature.verify(Base64Utils.decode(sign));
        }else {
            return false;
        }
    }
}
