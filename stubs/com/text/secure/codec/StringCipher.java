// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.text.secure.codec;

public final class StringCipher {
    private StringCipher() {
    }

    public static String decode(byte[] data, int index) {
        return "com.text.secure.codec.StringCipher#" + index;
    }
}
