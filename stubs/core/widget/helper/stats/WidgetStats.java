// Stand-in for the widget helper SDK's event reporter, another version (not in the tree; its report server can't be had): writes each report to the log.
package core.widget.helper.stats;

import android.content.Context;

import sdk.ntp.Logger;

public final class WidgetStats {
    private WidgetStats() {
    }

    public static final class Events {
        public static final String addEvent = "widgetAdd";
        public static final String deleteEvent = "widgetDelete";
    }

    public static void recordEvent(Context context, String type, int action) {
        Logger.logEvent("WidgetStats", type + ":" + action);
    }

    public static void reportWidget(Context context, String event) {
        Logger.logEvent("WidgetStats", event);
    }
}
