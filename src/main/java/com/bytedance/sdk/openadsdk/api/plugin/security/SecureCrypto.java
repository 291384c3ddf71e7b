/*
 * Packs text into one self-contained encrypted string and unpacks it through AesCipher. encrypt
 * draws a random 32-hex-char key and 16-hex-char IV, then writes a '3' marker, the key, the IV and
 * the Base64 body. decrypt slices those fields back out. encryptJson wraps that string with the
 * number 3, or wraps the plain JSON text with 0.
 */
package com.bytedance.sdk.openadsdk.api.plugin.security;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public class SecureCrypto {

    private static SecureRandom createSecureRandom() {
        // getInstanceStrong exists from API 26 and can throw when no strong algorithm is
        // configured; both paths then end in a default SecureRandom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable e) {
                return new SecureRandom();
            }
        }
        return new SecureRandom();
    }

    // input layout: one marker char, 32-char key (halves swapped to get the AES key), 16-char IV, Base64 ciphertext
    public static String decrypt(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        // 49 is 1 marker char plus 32 key chars plus 16 IV chars; shorter input comes back
        // unchanged, and the marker itself is not checked.
        if (input.length() < 49) {
            return input;
        }
        String swapped = rotateHalves(input.substring(1, 33), 32);
        String iv = input.substring(33, 49);
        String cipherBody = input.substring(49);
        if (iv == null || swapped == null) {
            return input;
        }
        return AesCipher.aesDecrypt(cipherBody, iv, swapped);
    }

    public static String encrypt(String plaintext) {
        if (TextUtils.isEmpty(plaintext)) {
            return plaintext;
        }
        String rawKey = generateKey();
        // Only the swapped key reaches the cipher, while the unswapped one goes into the output
        // and decrypt swaps it the same way.
        String swapped = rotateHalves(rawKey, 32);
        String iv = generateIv();
        String encrypted = (swapped == null || iv == null) ? null : AesCipher.aesEncrypt(plaintext, iv, swapped);
        return "3" + rawKey + iv + encrypted;
    }

    public static String generateIv() {
        // 8 random bytes give 16 hex chars, the IV length the decrypt layout expects.
        String hex = randomHex(8);
        if (hex != null && hex.length() == 16) {
            return hex;
        }
        return null;
    }

    public static JSONObject encryptJson(JSONObject data) {
        JSONObject result = new JSONObject();
        if (data == null) {
            return result;
        }
        try {
            String payload = encrypt(data.toString());
            if (!TextUtils.isEmpty(payload)) {
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 2), payload);
                result.put(DecryptStringKt.decodeString(new byte[]{}, 72), 3);
            } else {
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 140), data.toString());
                result.put(DecryptStringKt.decodeString(new byte[]{}, 176), 0);
            }
        } catch (Throwable e) {
            // Nested so that a failure while writing the fallback still returns whatever was
            // already put.
            try {
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 133), data.toString());
                result.put(DecryptStringKt.decodeString(new byte[]{}, 217), 0);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    public static String generateKey() {
        String hex = randomHex(16);
        if (hex != null && hex.length() == 32) {
            return hex;
        }
        return null;
    }

    public static String rotateHalves(String input, int len) {
        if (input == null || input.length() != len) {
            return null;
        }
        // E.g. abcd with len 4 gives cdab; applying it twice restores the input.
        return input.substring(len / 2, len) + input.substring(0, len / 2);
    }

    public static String randomHex(int byteCount) {
        Random secureRandom = createSecureRandom();
        try {
            byte[] token = new byte[byteCount];
            secureRandom.nextBytes(token);
            return HexDigest.toHex(token);
        } catch (Exception ignored) {
            return null;
        }
    }
}
