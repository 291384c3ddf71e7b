// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.runtime.strings.crypto.impl;

public final class StringDecrypter {
    private StringDecrypter() {
    }

    public static String decrypt(byte[] data, int index) {
        return "app.runtime.strings.crypto.impl.StringDecrypter#" + index;
    }
}
