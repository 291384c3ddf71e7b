// Stand-in: the program's hidden-string helper is not in the tree. It decodes nothing: it appends a
// text made only from its own name and the index it is given, then the text it is handed.
package app.util.format.builder;

public final class BuilderHelper {
    private BuilderHelper() {
    }

    public static void appendDecoded(byte[] data, int index, StringBuilder builder, String text) {
        builder.append("app.util.format.builder.BuilderHelper#").append(index).append(text);
    }
}
