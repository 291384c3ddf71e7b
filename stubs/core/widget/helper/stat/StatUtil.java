// Stand-in for the widget helper SDK's event reporter, another version (not in the tree; its report server can't be had): writes each report to the log.
package core.widget.helper.stat;

import android.content.Context;

import sdk.ntp.Logger;

public final class StatUtil {
    private StatUtil() {
    }

    public static final class Event {
        public static final String added = "widgetAdd";
        public static final String removed = "widgetDelete";
    }

    public static void recordEvent(Context context, String type, int action) {
        Logger.logEvent("StatUtil", type + ":" + action);
    }

    public static void reportStat(Context context, String event) {
        Logger.logEvent("StatUtil", event);
    }
}
