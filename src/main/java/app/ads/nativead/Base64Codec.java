/*
 * Converts between bytes and standard Base64 text with two lookup tables filled once in the static
 * block: DECODE_TABLE maps a char to its 6-bit value, and ENCODE_TABLE maps the value back. decode
 * first compacts whitespace with stripWhitespace and checks the length. It then turns each group
 * of four chars into three bytes, and only the last group may carry '=' padding. encode reads
 * three bytes at a time into four chars and pads a one- or two-byte tail. Both return null for
 * null input, and "A" encodes to "QQ==" and decodes back.
 */
package app.ads.nativead;

/**
 * base64编解码
 */

public class Base64Codec {
    /**
     * 解码表
     */
    public static final byte DECODE_TABLE[] = new byte[128];

    /**
     * 编码表
     */
    public static final char ENCODE_TABLE[] = new char[64];

    static {
        // 初始化解码表
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        // Every char outside A-Z, a-z, 0-9, '+' and '/' keeps -1, so isBase64Char rejects it; '='
        // also stays -1 and is recognised only through isPad.
        for (int i = 'Z'; i >= 'A'; i--) {
            // Each letter maps to its offset: 'A' is 0 and 'Z' is 25. Lowercase letters follow at
            // 26 to 51, and digits at 52 to 61.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 初始化编码表
        for (int i = 0; i <= 25; i++) {
            // Fills the inverse of DECODE_TABLE, so ENCODE_TABLE[DECODE_TABLE[c]] is c for every
            // alphabet char; for example, ENCODE_TABLE[26] is 'a'.
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 解码
     *
     * @param base64 Base64字符
     * @return 数据
     */
    public static byte[] decode(String base64) {
        // Null input and every invalid input both return null, so callers cannot tell the two
        // apart.
        if (base64 == null) {
            return null;
        }
        // toCharArray gives a fresh array, so compacting it in place leaves the String untouched.
        char[] characters = base64.toCharArray();
        // Whitespace is compacted in place in the copied array; only the first len entries are
        // meaningful afterwards.
        int len = stripWhitespace(characters);

        // Padding counts toward the length, so after whitespace removal it must be a multiple of
        // 4; "QQ=" returns null.
        if ((len % 4) != 0) {
            return null;
        }

        int quadruplets = len / 4;

        // An empty or all-whitespace string decodes to an empty array.
        if (quadruplets == 0) {
            return new byte[0];
        }

        // Sized for full groups; a padded last group replaces it with a shorter copy.
        byte[] result = new byte[quadruplets * 3];
        // pos walks characters and result_pos walks result; the full-group loop leaves pos at the
        // start of the last group.
        int pos = 0;
        int result_pos = 0;
        // Every group but the last must be four alphabet chars, so '=' here returns null.
        for (int i = 0; i < quadruplets - 1; i++) {
            pos++;
            char c1 = characters[pos - 1];
            if (!isBase64Char(c1)) {
                return null;
            }
            pos++;
            char c2 = characters[pos - 1];
            if (!isBase64Char(c2)) {
                return null;
            }
            pos++;
            char c3 = characters[pos - 1];
            if (!isBase64Char(c3)) {
                return null;
            }
            pos++;
            char c4 = characters[pos - 1];
            if (!isBase64Char(c4)) {
                return null;
            }
            byte f1 = DECODE_TABLE[(int) c1];
            byte f2 = DECODE_TABLE[(int) c2];
            byte f3 = DECODE_TABLE[(int) c3];
            byte f4 = DECODE_TABLE[(int) c4];
            // Four 6-bit values give three bytes: "TWFu" is 19,22,5,46, which becomes 77,97,110.
            result[result_pos++] = (byte) (f1 << 2 | f2 >> 4);
            // (f3 >> 2) & 0xf keeps the top four bits of f3 as the low half of the second byte.
            // The byte cast on the third byte drops the bits that f3 << 6 pushes past eight.
            result[result_pos++] = (byte) ((f2 & 0xf) << 4 | (f3 >> 2) & 0xf);
            result[result_pos++] = (byte) (f3 << 6 | f4);
        }
        // The last group is handled outside the loop because only it may end in padding; its first
        // two chars must still be alphabet chars.
        pos += 1;
        char c1 = characters[pos - 1];
        if (!isBase64Char(c1)) {
            return null;
        }
        pos += 1;
        char c2 = characters[pos - 1];
        if (!isBase64Char(c2)) {
            return null;
        }
        // c3 and c4 are read at pos and pos+1 without advancing pos, since this is the final
        // group.
        char c3 = characters[pos + 0];
        char c4 = characters[pos + 1];
        // With no padding, result is returned at its full size.
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte f1 = DECODE_TABLE[(int) c1];
            byte f2 = DECODE_TABLE[(int) c2];
            byte f3 = DECODE_TABLE[(int) c3];
            byte f4 = DECODE_TABLE[(int) c4];
            result[result_pos++] = (byte) (f1 << 2 | f2 >> 4);
            result[result_pos++] = (byte) ((f2 & 0xf) << 4 | (f3 >> 2) & 0xf);
            result[result_pos++] = (byte) (f3 << 6 | f4);
            return result;
        } else if (isPad(c3) && isPad(c4)) {
            byte f1 = DECODE_TABLE[(int) c1];
            byte f2 = DECODE_TABLE[(int) c2];
            // "xx==" carries 12 bits for one byte; the unused low 4 bits of f2 must be zero or the
            // input is rejected.
            if ((f2 & 0xf) != 0) {
                return null;
            }
            // tmp keeps the earlier full groups plus one byte, so "QQ==" alone gives a one-byte
            // array.
            byte[] tmp = new byte[(quadruplets - 1) * 3 + 1];
            System.arraycopy(result, 0, tmp, 0, (quadruplets - 1) * 3);
            result = tmp;
            // Worked: "QQ==" gives f1 16 and f2 16, whose low four bits are 0, so the byte is 16
            // << 2 | 1, that is 65.
            result[result_pos++] = (byte) (f1 << 2 | f2 >> 4);
            return result;
        } else if (!isPad(c3) && isPad(c4)) {
            byte f1 = DECODE_TABLE[(int) c1];
            byte f2 = DECODE_TABLE[(int) c2];
            byte f3 = DECODE_TABLE[(int) c3];
            // "xxx=" carries 18 bits for two bytes; the unused low 2 bits of f3 must be zero.
            if ((f3 & 3) != 0) {
                return null;
            }
            byte[] tmp = new byte[(quadruplets - 1) * 3 + 2];
            System.arraycopy(result, 0, tmp, 0, (quadruplets - 1) * 3);
            result = tmp;
            // Worked: "QUI=" gives 16, 20 and 8. Since 8 & 3 is 0, the bytes are 64 | 1 = 65 and
            // 64 | 2 = 66.
            result[result_pos++] = (byte) (f1 << 2 | f2 >> 4);
            result[result_pos++] = (byte) ((f2 & 0xf) << 4 | (f3 >> 2) & 0xf);
            return result;
        } else {
            return null;
        }

    }

    /**
     * 编码
     *
     * @param data 数据内容
     * @return Base64字符
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        // len counts bits, so a 3-byte input gives 24.
        int len = data.length * 8;
        if (len == 0) {
            return "";
        }

        // The number of full 3-byte groups; the loop below encodes only these.
        int len24 = len / 24;
        // One output group of 4 chars per started 24 bits: 4 bytes are 32 bits, which makes 2
        // groups and 8 chars.
        int outLen24 = len % 24 != 0 ? len24 + 1 : len24;
        char[] out = new char[outLen24 * 4];

        // octets indexes data, index indexes out, and bits6 counts the bits already encoded.
        int index = 0;
        int octets = 0, bits6 = 0;
        for (int i = 0; i < len24; i++) {
            byte b1, b2, b3;
            b1 = data[octets++];
            b2 = data[octets++];
            b3 = data[octets++];

            // js is the low four bits of b2 moved up two places, forming the high part of the
            // third char. ys2 is the low two bits of b1, which start the second char.
            byte js = (byte) ((b2 & 0xF) << 2);
            byte ys2 = (byte) (b1 & 3);

            // Java's >> on a negative byte fills with sign bits; the XOR clears them. (byte)0xFF
            // >> 2 is -1, and -1 ^ 0xC0 stored back as a byte is 63.
            byte b21 = (byte) (b1 >> 2);
            if ((b1 & 0x80) != 0) {
                b21 ^= 0xC0;
            }
            byte b22 = (byte) (b2 >> 4);
            if ((b2 & 0x80) != 0) {
                b22 ^= 0xF0;
            }
            byte b23 = (byte) (b3 >> 6);
            if ((b3 & 0x80) != 0) {
                b23 ^= 0xFC;
            }

            // Worked: "Man", bytes 77, 97 and 110, gives 19, 1 << 4 | 6 = 22, 4 | 1 = 5 and 46,
            // that is "TWFu".
            out[index++] = ENCODE_TABLE[b21];
            out[index++] = ENCODE_TABLE[ys2 << 4 | b22];
            out[index++] = ENCODE_TABLE[js | b23];
            // Masking to the low 6 bits needs no sign correction.
            out[index++] = ENCODE_TABLE[b3 & 0x3f];

            bits6 += 24;
        }
        // True only when the byte count is not a multiple of three.
        if (bits6 < len) {
            // One leftover byte gives two chars plus "=="; two leftover bytes give three chars
            // plus "=".
            if (len % 24 == 8) {
                // Worked: 'A' is 65, which gives 16 and 1 << 4 = 16, so the output is "QQ==" as
                // decode expects.
                byte b1 = data[octets];
                byte ys = (byte) (b1 & 3);
                byte b11 = (byte) (b1 >> 2);
                if ((b1 & 0x80) != 0) {
                    b11 ^= 0xC0;
                }
                out[index++] = ENCODE_TABLE[(int) b11];
                out[index++] = ENCODE_TABLE[ys << 4];
                out[index++] = '=';
                out[index++] = '=';
            } else if (len % 24 == 16) {
                // Worked: "AB", bytes 65 and 66, gives 16, 16 | 4 = 20 and 2 << 2 = 8, so the
                // output is "QUI=".
                byte b1 = data[octets++];
                byte b2 = data[octets];

                byte b21 = (byte) (b1 >> 2);
                if ((b1 & 0x80) != 0) {
                    b21 ^= 0xC0;
                }
                byte b22 = (byte) (b2 >> 4);
                if ((b2 & 0x80) != 0) {
                    b22 ^= 0xF0;
                }

                byte ys = (byte) (b1 & 3);
                out[index++] = ENCODE_TABLE[b21];
                out[index++] = ENCODE_TABLE[(ys << 4) | b22];
                out[index++] = ENCODE_TABLE[(b2 & 0xf) << 2];
                out[index++] = '=';
            }
        }
        return new String(out);
    }

    public static boolean isWhitespace(char c) {
        // Only these four chars are dropped; any other char outside the alphabet, such as a form
        // feed, makes decode return null.
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * '=' fails isBase64Char, so a pad passes only the checks made through this method.
     */
    public static boolean isPad(char c) {
        return c == '=';
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 check keeps non-ASCII chars from indexing past the 128-entry table.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * Moves the non-whitespace chars to the front of data, in order, and returns how many there
     * are; the entries past that count keep stale chars. Null gives 0.
     */
    public static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int write = 0;
        for (char aData : data) {
            if (!isWhitespace(aData)) {
                data[write++] = aData;
            }
        }
        return write;
    }

}
