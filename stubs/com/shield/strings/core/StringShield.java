// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.shield.strings.core;

public final class StringShield {
    private StringShield() {
    }

    public static String decode(byte[] data, int index) {
        return "com.shield.strings.core.StringShield#" + index;
    }

    public static String decodeString(byte[] data, int index) {
        return "com.shield.strings.core.StringShield#" + index;
    }
}
