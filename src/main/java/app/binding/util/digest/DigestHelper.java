/*
 * Hashes strings with MessageDigest and renders the digest bytes as text. digestString encodes
 * through the HEX_DIGITS lookup table via bytesToHex and byteToHex. hashHex formats each byte with
 * Integer.toHexString and fixed masking instead. On failure the two differ: digestString keeps
 * whatever result held when the exception hit, while hashHex prints the stack trace and returns an
 * empty string.
 */
package app.binding.util.digest;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.security.MessageDigest;

public final class DigestHelper {

    private DigestHelper() {
    }

    /**
     * Combined in hashHex with the mask and skip below to force exactly two hex characters per
     * byte.
     */
    private static final int NEGATIVE_BYTE_BASE = -256;
    private static final int UNSIGNED_BYTE_MASK = 0xff;
    private static final int HEX_SKIP = 6;

    /**
     * Sixteen entries, one per nibble value 0 to 15, indexed by byteToHex.
     */
    private static final String[] HEX_DIGITS = {
        DecryptStringKt.decodeString(new byte[]{}, 63),
        NativeStringDecoder.decodeString(new byte[]{-109}, 113),
        NativeStringDecoder.decodeString(new byte[]{-40}, 45),
        DecryptStringKt.decodeString(new byte[]{}, 54),
        NativeStringDecoder.decodeString(new byte[]{52}, 232),
        NativeStringDecoder.decodeString(new byte[]{53}, 80),
        DecryptStringKt.decodeString(new byte[]{}, 253),
        NativeStringDecoder.decodeString(new byte[]{55}, 16),
        NativeStringDecoder.decodeString(new byte[]{72}, 206),
        DecryptStringKt.decodeString(new byte[]{}, 34),
        DecryptStringKt.decodeString(new byte[]{}, 158),
        DecryptStringKt.decodeString(new byte[]{}, 253),
        DecryptStringKt.decodeString(new byte[]{}, 76),
        DecryptStringKt.decodeString(new byte[]{}, 36),
        DecryptStringKt.decodeString(new byte[]{}, 86),
        NativeStringDecoder.decodeString(new byte[]{56}, 143)
    };

    private static String byteToHex(byte value) {
        // Shifts a signed byte into 0..255 so both nibbles are valid indexes. For example, -1
        // becomes 255, so high and low are both 15 and HEX_DIGITS[15] is appended twice.
        int unsigned = value < 0 ? value + 256 : value;
        int high = unsigned / 16;
        int low = unsigned % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    private static String bytesToHex(byte[] values) {
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        while (i < values.length) {
            buffer.append(byteToHex(values[i]));
            i++;
        }
        return buffer.toString();
    }

    public static String digestString(String input) {
        String result = null;
        // A null input makes new String throw before result is assigned, so the catch returns
        // null.
        try {
            // Falls back to a copy of the input when the digest is unavailable.
            result = new String(input);
            MessageDigest digest = MessageDigest.getInstance(DecryptStringKt.decodeString(new byte[]{}, 174));
            // getBytes uses the platform default charset, so the same text can hash differently
            // where defaults differ.
            result = bytesToHex(digest.digest(result.getBytes()));
        } catch (Exception e) {
        }
        return result;
    }

    public static String hashHex(String input) {
        try {
            byte[] key = new byte[]{125, 57, 14};
            MessageDigest digest = MessageDigest.getInstance(NativeStringDecoder.decodeString(key, 22));
            byte[] hash = digest.digest(input.getBytes());
            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (i < hash.length) {
                // The & binds before |, so the byte first becomes 0..255 and then gains the
                // 0xffffff00 bits, forcing an eight-character hex string. substring(6) keeps the
                // last two characters, so 0x0a gives ffffff0a and then 0a, keeping the leading
                // zero.
                builder.append(Integer.toHexString(hash[i] & UNSIGNED_BYTE_MASK | NEGATIVE_BYTE_BASE).substring(HEX_SKIP));
                i++;
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, including a null input or an unknown algorithm, ends here with an empty
            // string rather than null.
            e.printStackTrace();
            return "";
        }
    }
}
