// Stand-in for the widget helper SDK's widget state, another version (not in the tree): the name of the drawable chosen for the widget.
package core.widget.helper;

public final class WidgetState {
    public static String drawableName;

    private WidgetState() {
    }
}
