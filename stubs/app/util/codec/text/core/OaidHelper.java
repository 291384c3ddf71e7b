// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.util.codec.text.core;

public final class OaidHelper {
    private OaidHelper() {
    }

    public static String decodeString(byte[] data, int index) {
        return "app.util.codec.text.core.OaidHelper#" + index;
    }
}
