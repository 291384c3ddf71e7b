// Stand-in for the widget helper SDK's config, another version (not in the tree): the values sent with a widget's add and delete events.
package core.widget.helper;

public class WidgetConfig {
    public String id;
    public String widgetId;
    public String configKey;
    public String configId;
}
