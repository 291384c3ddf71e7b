// Stand-in for the widget helper SDK's widget state, another version (not in the tree): the drawable chosen for the widget, 0 while unset.
package sdk.widget.core;

public final class WidgetState {
    public static int drawableId;

    private WidgetState() {
    }
}
