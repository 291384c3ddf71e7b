// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.util.codec.string.cipher;

public final class StringCipher {
    private StringCipher() {
    }

    public static String atoc(byte[] data, int index) {
        return "app.util.codec.string.cipher.StringCipher#" + index;
    }
}
