// Stand-in for the widget helper SDK's event reporter, another version (not in the tree; its report server can't be had): writes each report to the log.
package sdk.widget.core.report;

import android.content.Context;

import sdk.ntp.Logger;

public final class EventReporter {
    private EventReporter() {
    }

    public static final class Events {
        public static final String onAdd = "widgetAdd";
        public static final String onDelete = "widgetDelete";
    }

    public static void reportAction(Context context, String type, int action) {
        Logger.logEvent("EventReporter", type + ":" + action);
    }

    public static void reportEvent(Context context, String event) {
        Logger.logEvent("EventReporter", event);
    }
}
