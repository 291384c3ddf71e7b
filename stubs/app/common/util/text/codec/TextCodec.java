// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.common.util.text.codec;

public final class TextCodec {
    private TextCodec() {
    }

    public static String decode(byte[] data, int index) {
        return "app.common.util.text.codec.TextCodec#" + index;
    }
}
