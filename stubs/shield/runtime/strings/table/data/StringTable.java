// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package shield.runtime.strings.table.data;

public final class StringTable {
    private StringTable() {
    }

    public static String decode(byte[] data, int index) {
        return "shield.runtime.strings.table.data.StringTable#" + index;
    }
}
