// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.text.codec.crypt.strings;

public final class StringCipher {
    private StringCipher() {
    }

    public static String decodeString(byte[] data, int index) {
        return "app.text.codec.crypt.strings.StringCipher#" + index;
    }
}
