// Stand-in for the widget helper SDK's widget state (not in the tree): the drawable chosen for the widget, 0 while unset.
package sdk.widget.helper;

public final class WidgetState {
    public static int drawableId;
    public static int currentDrawable;

    private WidgetState() {
    }
}
