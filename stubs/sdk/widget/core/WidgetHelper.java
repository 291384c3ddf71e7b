// Stand-in for the widget helper SDK's settings and reports, another version (not in the tree; its report server can't be had):
// the host app may set the activity a widget opens and the config whose values go with each widget event.
package sdk.widget.core;

import android.content.Context;

import sdk.ntp.Logger;

public final class WidgetHelper {
    public static String logTag = "WidgetHelper";
    public static Class<?> activityClass;
    public static WidgetConfig config;

    private WidgetHelper() {
    }

    public static void reportWidget(Context context, String event, String value) {
        Logger.logEvent(logTag, event + ":" + value);
    }
}
