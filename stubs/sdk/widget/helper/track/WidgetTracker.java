// Stand-in for the widget helper SDK's event reporter (not in the tree; its report server can't be had): writes each report to the log.
package sdk.widget.helper.track;

import android.content.Context;

import sdk.ntp.Logger;

public final class WidgetTracker {
    private WidgetTracker() {
    }

    public static final class Event {
        public static final String added = "widgetAdd";
        public static final String deleted = "widgetDelete";
    }

    public static void trackAction(Context context, String type, int action) {
        Logger.logEvent("WidgetTracker", type + ":" + action);
    }

    public static void trackEvent(Context context, String event) {
        Logger.logEvent("WidgetTracker", event);
    }
}
