/*
 * Hashes strings with MessageDigest and renders each digest as text. digestString maps every byte
 * through a sixteen-entry table, high four bits first. digestHexSuffix builds lowercase two-digit
 * hex itself. Both take their algorithm names from the string decoders. On failure, digestString
 * returns its input unhashed, or null for null input, while digestHexSuffix returns an empty
 * string.
 */
package app.assets.crypt;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.security.MessageDigest;

public final class DigestUtils {
    // Lookup table indexed by the high and low four bits of a byte.
    private static final String[] NIBBLE_STRINGS = {DecryptStringKt.decodeString(new byte[]{}, 174), DecryptStringKt.decodeString(new byte[]{}, 137), NativeStringDecoder.decodeString(new byte[]{}, 63), NativeStringDecoder.decodeString(new byte[]{}, 72), NativeStringDecoder.decodeString(new byte[]{}, 114), DecryptStringKt.decodeString(new byte[]{}, 211), DecryptStringKt.decodeString(new byte[]{}, 33), NativeStringDecoder.decodeString(new byte[]{}, 212), NativeStringDecoder.decodeString(new byte[]{}, 213), DecryptStringKt.decodeString(new byte[]{}, 120), DecryptStringKt.decodeString(new byte[]{}, 109), DecryptStringKt.decodeString(new byte[]{}, 207), NativeStringDecoder.decodeString(new byte[]{}, 231), DecryptStringKt.decodeString(new byte[]{}, 194), DecryptStringKt.decodeString(new byte[]{}, 187), DecryptStringKt.decodeString(new byte[]{}, 142)};

    private DigestUtils() {
    }

    /**
     * Moves a signed byte into 0..255 and then splits it. For example, byte -1 becomes 255, giving
     * indexes 15 and 15, and byte 18 gives 1 and 2.
     */
    private static String encodeByte(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return NIBBLE_STRINGS[d1] + NIBBLE_STRINGS[d2];
    }

    /**
     * An empty array gives an empty string.
     */
    private static String encodeBytes(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {

            buf.append(encodeByte(bytes[i]));
        }
        return buf.toString();
    }

    public static String digestString(String defaultString) {
        String resultString = null;
        try {
            // A null input throws here, so the catch leaves null. If getInstance fails, the copy
            // of the input is returned unhashed.
            resultString = new String(defaultString);
            MessageDigest md = MessageDigest.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 242));
            // getBytes uses the platform default charset, so the bytes hashed for non-ASCII text
            // depend on that charset.
            resultString = encodeBytes(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
        }
        return resultString;
    }

    /**
     * Returns two lowercase hex characters per digest byte, or an empty string on any exception,
     * including null input.
     */
    public static String digestHexSuffix(String defaultString) {
        try {
            MessageDigest messageDigest = null;
            byte[] byteArray = null;
            byte[] digestBytes = null;
            StringBuilder hexValue = null;
            messageDigest = MessageDigest.getInstance(NativeStringDecoder.decodeString(new byte[]{(byte)-3, (byte)-71, (byte)-114}, 38));
            byteArray = defaultString.getBytes();
            digestBytes = messageDigest.digest(byteArray);
            hexValue = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                int val = ((int) digestBytes[i]) & 0xff;
                if (val < 16) {
                    // Pads values below 16. ORing with 0xFFFFFF00 yields eight hex digits and
                    // substring(6) keeps the last two, e.g. 0x0a gives ffffff0a and then 0a.
                    hexValue.append(Integer.toHexString(0xFFFFFF00 | val).substring(6));
                } else {
                    hexValue.append(Integer.toHexString(val));
                }
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }
}
