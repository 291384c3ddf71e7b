/*
 * Formats bytes as lowercase hexadecimal and hashes strings to hex. digestToHex encodes the input
 * with a decoded charset name and hashes it with a MessageDigest whose algorithm name is also
 * decoded. It then formats the digest with toHex; empty input or any failure gives null.
 */
package com.bytedance.sdk.openadsdk.api.plugin.security;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.security.MessageDigest;

public class HexDigest {
    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] bytes) {
        if (bytes != null) {
            return toHex(bytes, 0, bytes.length);
        }
        throw new NullPointerException(DecryptStringKt.decodeString(new byte[]{}, 216));
    }

    public static String toHex(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException(NativeStringDecoder.decodeString(new byte[]{}, 158));
        }
        // The range offset to offset + length must lie inside the array.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        // Two output chars per input byte.
        char[] chars = new char[length * 2];
        int pos = 0;
        for (int index = 0; index < length; index++) {
            // Masking turns the signed byte into 0..255; e.g. 0x3c (60) gives high nibble 60 >> 4
            // = 3 and low nibble 60 & 15 = 12, written as '3' then 'c'.
            int value = bytes[index + offset] & 0xff;
            int next = pos + 1;
            char[] digits = hexChars;
            chars[pos] = digits[value >> 4];
            pos = next + 1;
            chars[next] = digits[value & 15];
        }
        return new String(chars, 0, chars.length);
    }

    public static String digestToHex(String input) {
        try {
            if (input == null || input.length() == 0) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 207));
            md.update(input.getBytes(DecryptStringKt.decodeString(new byte[]{}, 162)));
            return toHex(md.digest());
        } catch (Exception ignored) {
            return null;
        }
    }
}
