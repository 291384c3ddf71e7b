/*
 * Runs a symmetric cipher whose algorithm and transformation names are decoded at runtime.
 * aesDecrypt turns Base64 input into plaintext, and aesEncrypt turns plaintext into Base64. The
 * key and IV are the platform-default bytes of the given strings, so their lengths must suit the
 * cipher.
 */
package com.bytedance.sdk.openadsdk.api.plugin.security;

import android.text.TextUtils;
import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String aesDecrypt(String input, String iv, String key) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        try {
            byte[] inBytes = Base64.decode(input, 0);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), DecryptStringKt.decodeString(new byte[]{}, 111));
            Cipher cipher = Cipher.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 69));
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key, IV or padding throws and yields null.
            cipher.init(2, keySpec, new IvParameterSpec(iv.getBytes()));
            return new String(cipher.doFinal(inBytes));
        } catch (Exception e) {
            return null;
        }
    }

    public static String aesEncrypt(String message, String iv, String key) {
        // Built outside the try, so a null key throws to the caller instead of returning null.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), DecryptStringKt.decodeString(new byte[]{}, 185));
        try {
            Cipher cipher = Cipher.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 148));
            cipher.init(1, keySpec, new IvParameterSpec(iv.getBytes()));
            return Base64.encodeToString(cipher.doFinal(message.getBytes(NativeStringDecoder.decodeString(new byte[]{}, 210))), 0);
        } catch (Throwable e) {
            return null;
        }
    }
}
