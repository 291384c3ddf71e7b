// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package protection.strings.runtime.cipher.decode;

public final class StringCipher {
    private StringCipher() {
    }

    public static String decodeString(byte[] data, int index) {
        return "protection.strings.runtime.cipher.decode.StringCipher#" + index;
    }
}
