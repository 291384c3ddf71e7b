// Stand-in for the widget helper SDK's event reporter (not in the tree; its report server can't be had): writes each report to the log.
package sdk.widget.helper.report;

import android.content.Context;

import sdk.ntp.Logger;

public final class WidgetReporter {
    private WidgetReporter() {
    }

    public static final class Event {
        public static final String widgetAdd = "widgetAdd";
        public static final String widgetDelete = "widgetDelete";
    }

    public static void trackAction(Context context, String type, int action) {
        Logger.logEvent("WidgetReporter", type + ":" + action);
    }

    public static void trackEvent(Context context, String event) {
        Logger.logEvent("WidgetReporter", event);
    }
}
