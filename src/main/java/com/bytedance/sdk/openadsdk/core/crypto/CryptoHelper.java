/*
 * Static helpers produce MAC, public-key and secret-key cipher output from strings and bytes.
 * Algorithm names come from decoder calls at each use, and the resulting bytes are passed to cy.vf
 * for the returned string. On failure the first two methods return null and symmetricCrypt returns
 * an empty string.
 */
package com.bytedance.sdk.openadsdk.core.crypto;

import android.util.Base64;

import com.bytedance.sdk.component.utils.cy;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    /**
     * Computed once at class load and reused by every symmetricCrypt call in both modes; getBytes
     * uses the platform default charset.
     */
    private static final byte[] iv = DecryptStringKt.decryptString(new byte[]{}, 232).getBytes();

    /**
     * MAC 签名
     */
    public static String macSign(String originalData, String key) {
        // Only NoSuchAlgorithmException and InvalidKeyException become null; a null key or null
        // data throws NullPointerException out of the method.
        try {
            byte[] secretKey = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec = new SecretKeySpec(secretKey, NativeStringDecoder.decodeString(new byte[]{}, 124));
            Mac mac = Mac.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 107));
            mac.init(keySpec);
            byte[] rawMac = mac.doFinal(originalData.getBytes(StandardCharsets.UTF_8));
            return cy.vf(rawMac);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * rsa公钥加密
     */
    public static String rsaEncrypt(byte[] keySource, String publicKey) {
        // Every failure returns null with nothing logged, including bad Base64, a key that is not
        // RSA (the cast throws) or a doFinal error.
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(DecryptStringKt.decryptString(new byte[]{}, 95));
            RSAPublicKey generatePublic = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(DecryptStringKt.decryptString(new byte[]{}, 194));
            cipher.init(Cipher.ENCRYPT_MODE, generatePublic);
            byte[] encrypt = cipher.doFinal(keySource);
            return cy.vf(encrypt);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 对称加解密
     */
    public static String symmetricCrypt(boolean encrypt, byte[] source, String key) {
        // Key bytes use the platform default charset, unlike the UTF-8 in macSign; if their length
        // does not suit the cipher, init throws and "" is returned.
        byte[] keyBytes = key.getBytes();
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, NativeStringDecoder.decodeString(new byte[]{}, 93));
            Cipher cipher = Cipher.getInstance(DecryptStringKt.decryptString(new byte[]{}, 201));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            if (encrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            }
            byte[] cipherBytes = cipher.doFinal(source);
            // Encryption output goes through cy.vf; decryption expects raw cipher bytes in source
            // and rebuilds text with the default charset.
            return encrypt ? cy.vf(cipherBytes) : new String(cipherBytes);
        } catch (Exception e) {
            return "";
        }
    }
}
