// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.text.codec.holder;

public final class StringHolderUtil {
    private StringHolderUtil() {
    }

    public static String decodeString(byte[] data, int index) {
        return "com.text.codec.holder.StringHolderUtil#" + index;
    }
}
