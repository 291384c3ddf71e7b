// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.codec.text.strings.decoder;

public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(byte[] data, int index) {
        return "app.codec.text.strings.decoder.StringCodec#" + index;
    }
}
