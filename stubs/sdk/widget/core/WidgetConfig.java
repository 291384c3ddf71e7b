// Stand-in for the widget helper SDK's config, another version (not in the tree): the values sent with a widget's add and delete events.
package sdk.widget.core;

public class WidgetConfig {
    public String addValue;
    public String deleteValue;
}
