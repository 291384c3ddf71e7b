// Stand-in for the widget helper SDK's config (not in the tree): the values sent with a widget's add and delete events.
package sdk.widget.helper;

public class WidgetConfig {
    public String addTime;
    public String deleteTime;
    public String addExtra;
    public String deleteExtra;
    public String addParam;
    public String deleteParam;
}
