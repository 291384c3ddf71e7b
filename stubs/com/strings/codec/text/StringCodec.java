// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.strings.codec.text;

public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(byte[] data, int index) {
        return "com.strings.codec.text.StringCodec#" + index;
    }

    public static String decodeString(byte[] data, int index) {
        return "com.strings.codec.text.StringCodec#" + index;
    }
}
