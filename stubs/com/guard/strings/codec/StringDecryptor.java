// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.guard.strings.codec;

public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(byte[] data, int index) {
        return "com.guard.strings.codec.StringDecryptor#" + index;
    }
}
