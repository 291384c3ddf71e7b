// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.util.format.builder;

public final class BuilderHelper {
    private BuilderHelper() {
    }

    public static String appendDecoded(byte[] data, int index) {
        return "app.util.format.builder.BuilderHelper#" + index;
    }
}
