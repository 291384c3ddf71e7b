// Stand-in for the widget helper SDK's settings and reports, another version (not in the tree; its report server can't be had):
// the host app may set the activity a widget opens and the config whose values go with each widget event.
package core.widget.helper;

import android.content.Context;

import sdk.ntp.Logger;

public final class WidgetHelper {
    public static String tag = "WidgetHelper";
    public static String helperTag = tag;
    public static Class<?> providerClass;
    public static Class<?> widgetClass;
    public static WidgetConfig config;
    public static WidgetConfig widgetConfig;

    private WidgetHelper() {
    }

    public static void report(Context context, String event, String value) {
        Logger.logEvent(tag, event + ":" + value);
    }

    public static void reportEvent(Context context, String event, String value) {
        report(context, event, value);
    }
}
