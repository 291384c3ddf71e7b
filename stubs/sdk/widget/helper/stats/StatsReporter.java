// Stand-in for the widget helper SDK's event reporter (not in the tree; its report server can't be had): writes each report to the log.
package sdk.widget.helper.stats;

import android.content.Context;

import sdk.ntp.Logger;

public final class StatsReporter {
    private StatsReporter() {
    }

    public static final class Events {
        public static final String widgetAdded = "widgetAdd";
        public static final String widgetDeleted = "widgetDelete";
    }

    public static void report(Context context, String type, int action) {
        Logger.logEvent("StatsReporter", type + ":" + action);
    }

    public static void trackEvent(Context context, String event) {
        Logger.logEvent("StatsReporter", event);
    }
}
