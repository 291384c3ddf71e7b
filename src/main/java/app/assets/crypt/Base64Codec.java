/*
 * Converts between byte arrays and standard Base64 text with '=' padding and no line breaks, using
 * two lookup tables that the static block builds once. encode packs each 3 input bytes into 4
 * alphabet characters and pads the final partial group. decode first strips spaces, tabs and line
 * breaks, then reverses the mapping and checks the padding of the last group. decode signals a bad
 * length, a bad character or bad padding by returning null.
 */
package app.assets.crypt;

import java.util.Arrays;

public final class Base64Codec {
    private static final int ASCII_LIMIT              = 128;
    private static final char PAD_CHAR                = '=';
    private static final char[] ENCODE_TABLE          = new char[64];
    /**
     * Maps an ASCII code to its 6-bit value; -1 marks every character outside the alphabet,
     * including '='.
     */
    private static final byte[] DECODE_TABLE          = new byte[ASCII_LIMIT];
    private static final int GROUP_SIZE               = 4;
    private static final int ALPHABET_SIZE            = 64;
    private static final int NIBBLE_RANGE             = 16;
    private static final int GROUP_BITS               = 3*8;
    private static final int BYTE_BITS                = 8;
    private static final int BYTE_SIGN_LIMIT          = -128;
    private static final boolean LINE_BREAKS_ENABLED  = false;

    static {
        Arrays.fill(DECODE_TABLE, (byte) -1);
        for (int i='Z'; i>='A'; i--) DECODE_TABLE[i] = (byte)(i-'A');
        for (int i='z'; i>='a'; i--) DECODE_TABLE[i] = (byte)(i-'a' + 'Z'-'A'+1);
        for (int i='9'; i>='0'; i--) DECODE_TABLE[i] = (byte)(i-'0' + 'Z'-'A'+1 + 'z'-'a'+1);
        // The loops above give 'A'-'Z' the values 0-25, 'a'-'z' 26-51 and '0'-'9' 52-61; the char
        // literals '>' and '?' have codes 62 and 63, which completes the alphabet.
        DECODE_TABLE['+']                            = '>';
        DECODE_TABLE['/']                            = '?';

        for (int i=0; i<=25; i++)  ENCODE_TABLE[i] = (char) ('A'+i);
        for (int i=26, j=0; i<=51; i++, j++)  ENCODE_TABLE[i] = (char) ('a'+j);
        for (int i=52, j=0; i<=61; i++, j++)  ENCODE_TABLE[i] = (char) ('0'+j);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Moves the non-whitespace chars to the front of the array in place and returns how many there
     * are; entries past that count are stale, so callers must read only up to it.
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int index = 0;
        int length = chars.length;
        for (int count = 0; count < length; ++count) {
            if (!isWhitespace(chars[count])) {
                chars[index++] = chars[count];
            }
        }
        return index;
    }

    private static boolean isDecodableChar(char c) {
        // The bound check runs first, so a non-ASCII char never indexes past the 128-entry table.
        return (c < ASCII_LIMIT) && (DECODE_TABLE[c] != -1);
    }

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        int binaryDataLength = binaryData.length;
        int byteBits = binaryDataLength * BYTE_BITS;
        if(byteBits == 0) {
        	return "";
        }

        // The output size follows from the input length: 5 bytes give 40 bits, quotient 1 and
        // remainder 16, so 4 * (1 + 1) = 8 chars with the last group padded.
        int bitRemainder = byteBits % GROUP_BITS;
        int addByte = (bitRemainder != 0) ? 1 : 0;

        int bitQuotient = byteBits / GROUP_BITS;
        int parts = GROUP_SIZE * (bitQuotient + addByte);

        char[] encodedData = new char[parts];
        int encodedIndex = 0;
        int binaryIndex = 0;
        for (int i = 0; i < bitQuotient; ++i) {
            int byte0 = binaryData[binaryIndex++];
            int byte1 = binaryData[binaryIndex++];
            int byte2 = binaryData[binaryIndex++];

            int b1 = byte1 & 0x0f;
            int b2 = byte0 & 0x03;

            // unsigned right shifts, kept within byte range
            byte0 = (byte) (((byte0 & ~0x7f) == 0) ? (byte0 >>2) : ((byte0 >>2) ^ 0xc0));
            byte1 = (byte) (((byte1 & ~0x7f) == 0) ? (byte1 >>4) : ((byte1 >>4) ^ 0xf0));
            int shifted2 = (byte) (((byte2 & ~0x7f) == 0) ? (byte2 >>6) : ((byte2 >>6) ^ 0xfc));

            // Example: bytes 77, 97, 110 give indexes 19, 22 (6 | 1<<4), 5 (1<<2 | 1) and 46,
            // which is "TWFu".
            encodedData[encodedIndex++] = ENCODE_TABLE[byte0];
            encodedData[encodedIndex++] = ENCODE_TABLE[byte1| (b2<<4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(b1 << 2) | shifted2];
            // Because - binds tighter than &, this reads byte2 & 63, the low six bits.
            encodedData[encodedIndex++] = ENCODE_TABLE[byte2 & ALPHABET_SIZE - 1];
        }

        // One leftover byte gives two chars and two pads: 77 yields 19 and 1<<4 = 16, so "TQ==".
        if (bitRemainder == 8) {
            int byte0 = binaryData[binaryIndex];
            int b2 = byte0 & 0x03;

            byte0 = (byte) (((byte0 & ~0x7f) == 0) ? (byte0>>2) : ((byte0>>2) ^ 0xc0));

            encodedData[encodedIndex++] = ENCODE_TABLE[byte0];
            encodedData[encodedIndex++] = ENCODE_TABLE[b2<<4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (bitRemainder == 16) {
            int byte0 = binaryData[binaryIndex++];
            int byte1 = binaryData[binaryIndex  ];
            int b1 = byte1 & 0x0f;
            int b2 = byte0 & 0x03;

            byte0 = (byte) (((byte0 & ~0x7f) == 0) ? (byte0>>2) : ((byte0>>2) ^ 0xc0));
            byte1 = (byte) (((byte1 & ~0x7f) == 0) ? (byte1>>4) : ((byte1>>4) ^ 0xf0));

            encodedData[encodedIndex++] = ENCODE_TABLE[byte0];
            encodedData[encodedIndex++] = ENCODE_TABLE[byte1| (b2<<4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[b1<<2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }
        return new String(encodedData);
    }

    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] chars = encoded.toCharArray();
        int len = removeWhitespace(chars);
        // After whitespace is removed the length must be a multiple of 4, so unpadded text such as
        // "TWE" returns null.
        if (len % GROUP_SIZE != 0) {
            return null;
        }

        int numberGroups = len / GROUP_SIZE;
        if (numberGroups == 0) {
            return new byte[0];
        }

        // Sized for full groups; when the last group has padding, the bytes are copied into a
        // shorter array below.
        byte[] decodedData = new byte[(numberGroups * 3) ];

        byte b1, b2, b3, b4;
        int encodedIndex = 0;
        int decodedIndex = 0;
        // Every group except the last must be four alphabet chars, and '=' maps to -1, so padding
        // inside an earlier group returns null.
        for (int i = 0; i < numberGroups-1; i++) {
            char char0 = chars[encodedIndex++];
            char char1 = chars[encodedIndex++];
            char char2 = chars[encodedIndex++];
            char char3 = chars[encodedIndex++];

            if (!isDecodableChar(char0) || !isDecodableChar(char1) ||
                    !isDecodableChar(char2) || !isDecodableChar(char3)) {

                return null;
            }

            b1 = DECODE_TABLE[char0];
            b2 = DECODE_TABLE[char1];
            b3 = DECODE_TABLE[char2];
            b4 = DECODE_TABLE[char3];

            decodedData[decodedIndex++] = (byte) ((b1 <<2) | (b2 >>4) );
            decodedData[decodedIndex++] = (byte) (((b2 & 0xf) <<4) | ((b3 >>2) & 0xf) );
            decodedData[decodedIndex++] = (byte) ( (b3 <<6) | b4 );
        }

        char char0 = chars[encodedIndex++];
        char char1 = chars[encodedIndex++];
        if (!isDecodableChar(char0) || !isDecodableChar(char1)) {
            return null;
        }

        b1 = DECODE_TABLE[char0];
        b2 = DECODE_TABLE[char1];

        char char2 = chars[encodedIndex++];
        char char3 = chars[encodedIndex++];
        if (isDecodableChar(char2) && isDecodableChar(char3)) {
            b3 = DECODE_TABLE[char2];
            b4 = DECODE_TABLE[char3];

            decodedData[decodedIndex++] = (byte) ((b1 <<2) | (b2 >>4) );
            decodedData[decodedIndex++] = (byte) (((b2 & 0xf) <<4) | ((b3 >>2) & 0xf) );
            decodedData[decodedIndex++] = (byte) ( (b3 <<6) | b4 );
            return decodedData;
        } else {
            // Neither char is padding, yet at least one lies outside the alphabet, so the group is
            // invalid.
            if (!isPadChar(char2) && !isPadChar(char3)) {
                return null;
            }

            if(isPadChar(char2) && isPadChar(char3)) {
                // With two pads only one byte remains, and the low four bits of b2 must be zero:
                // "TQ==" has b2 = 16, which passes and gives the single byte 77.
                if ((b2 & 0xf) != 0) {
                    return null;
                }

                // decodedIndex already equals (numberGroups-1)*3 here, so it points at the first
                // slot after the copied bytes.
                int byteLength = (numberGroups-1)*3 + 1;
                byte[] tmp = new byte[ byteLength];
                System.arraycopy(decodedData, 0, tmp, 0, (numberGroups-1)*3);
                tmp[decodedIndex++] = (byte) ((b1 <<2) | (b2 >>4) );
                return tmp;
            } else if((!isPadChar(char2) && isPadChar(char3))) {
                b3 = DECODE_TABLE[char2];
                // With one pad two bytes remain, and the low two bits of b3 must be zero: "TWE="
                // has b3 = 4 and decodes to 77, 97.
                if ((b3 & 3) != 0) {
                    return null;
                }

                int byteLength = (numberGroups-1)*3 + 2;
                byte[] tmp = new byte[byteLength];
                System.arraycopy(decodedData, 0, tmp, 0, (numberGroups-1)*3 );
                tmp[decodedIndex++] = (byte) ((b1 <<2) | (b2 >>4) );
                tmp[decodedIndex++] = (byte) (((b2 & 0xf) <<4) | ((b3 >>2) & 0xf) );
                return tmp;
            }
        }
        // Reached only when char2 is '=' and char3 is not, an order that padding never takes.
        return null;
    }

    private static boolean isWhitespace(char character) {
        return character == ' ' || character == '\r' || character == '\n' || character == '\t';
    }

    private static boolean isPadChar(char character) {
        return character == PAD_CHAR;
    }
}
