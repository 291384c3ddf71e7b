// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.O.O.OOO;

public final class Oooo {
    private Oooo() {
    }

    public static String ii1ILL1ILI(byte[] data, int index) {
        return "com.O.O.OOO.Oooo#" + index;
    }
}
