// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.sdk.text.codec;

public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(byte[] data, int index) {
        return "com.sdk.text.codec.TextDecoder#" + index;
    }
}
