// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.text.codec.table;

public final class StringTable {
    private StringTable() {
    }

    public static String lookup(byte[] data, int index) {
        return "com.text.codec.table.StringTable#" + index;
    }
}
