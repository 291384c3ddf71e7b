/*
 * Hashes a string with a MessageDigest and renders the digest as a lowercase hex string. digestHex
 * encodes the string with a named charset, digests it, and passes the result to toHex(byte[]),
 * which delegates to the ranged overload. Null or empty input returns null, and so does any
 * exception.
 */
package com.bytedance.sdk.component.cache.core.digest;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.security.MessageDigest;

public class DigestHex {

    /**
     * Lookup table indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digestHex(String str) {
        String result = null;
        // Any exception here, such as an unknown algorithm or charset, is swallowed, so result
        // stays null.
        try {
            if (str == null || str.length() == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance(DecryptStringKt.decryptString(new byte[]{}, 119));
            digest.update(str.getBytes(DecryptStringKt.decryptString(new byte[]{}, 97)));
            result = toHex(digest.digest());
        } catch (Exception e) {
        }
        return result;
    }


    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException(DecryptStringKt.decryptString(new byte[]{}, 238));
        } else {
            return toHex(bytes, 0, bytes.length);
        }
    }


    public static String toHex(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException(NativeStringDecoder.decodeString(new byte[]{}, 233));
        } else if (offset >= 0 && offset + length <= bytes.length) {
            int pos = 0;
            // Each byte becomes exactly two characters.
            char[] chars = new char[length * 2];
            for (int i = 0; i < length; i++) {
                // Masking turns the signed byte into 0 to 255; byte -1 becomes 255 and yields
                // "ff", whereas the unmasked -1 >> 4 would be a negative index.
                int value = bytes[i + offset] & 255;
                // The high nibble is written first, so 0x3c yields '3' then 'c'.
                chars[pos] = HEX_DIGITS[value >> 4];
                int next = pos + 1;
                chars[next] = HEX_DIGITS[value & 15];
                pos = next + 1;
            }
            return new String(chars, 0, chars.length);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }
}
