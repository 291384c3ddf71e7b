// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.util.text.codec;

public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(byte[] data, int index) {
        return "app.util.text.codec.TextDecoder#" + index;
    }
}
