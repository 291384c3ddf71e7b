/*
 * Produces random strings from SecureRandom for use as key material, and encrypts text with a
 * symmetric cipher, returning Base64 without line breaks. RsaEncryptor calls generateRandomKey for
 * both key and IV, and AdBroadcastSender passes those into aesEncrypt.
 */
package com.bytedance.sdk.openadsdk.crypto;

import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 随机密钥生成与对称加密
 */
public class CryptoUtils {

    /**
     * 生成一个16位的随机字符串
     * @return String not null
     */
    public static String generateRandomKey() {

        // Both key and IV come from here, so each is 16 characters long.
        return generateRandomString(16);
    }

    /**
     * 生成指定长度的随机密钥
     *
     * @param n 要生成的字符数
     * @return String not null
     */
    public static String generateRandomString(int n) {
        String keySource = StringDecoder.decode(new byte[]{}, 242);
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            // Indices run from 0 to 61, so keySource must hold at least 62 characters or charAt
            // throws, and characters past index 61 are never picked.
            int number = random.nextInt(62);
            char c = keySource.charAt(number);
            sb.append(c);
        }
        return sb.toString();
    }

    public static String aesEncrypt(String secretKey, String iv, String text) {
        try {
            // Key and IV are the UTF-8 bytes of the strings, so their byte lengths, not their
            // character counts, must fit the cipher.
            IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), StringDecoder.decode(new byte[]{}, 221));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 231));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv1);

            byte[] encrypted = cipher.doFinal(text.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are logged and yield null instead of an exception, so callers must handle a
            // null ciphertext.
            Logger2.logException(NativeStringDecoder.decodeString(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 125), e);
        }
        return null;
    }

}
