// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.guard.strings.runtime;

public final class StringGuard {
    private StringGuard() {
    }

    public static String decodeString(byte[] data, int index) {
        return "com.guard.strings.runtime.StringGuard#" + index;
    }
}
