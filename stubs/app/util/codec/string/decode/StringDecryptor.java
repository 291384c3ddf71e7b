// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.util.codec.string.decode;

public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decodeString(byte[] data, int index) {
        return "app.util.codec.string.decode.StringDecryptor#" + index;
    }
}
