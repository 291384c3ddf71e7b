// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.strings.runtime.codec.table;

public final class PackedStringDecoder {
    private PackedStringDecoder() {
    }

    public static String decodeString(byte[] data, int index) {
        return "app.strings.runtime.codec.table.PackedStringDecoder#" + index;
    }
}
