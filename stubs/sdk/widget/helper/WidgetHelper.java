// Stand-in for the widget helper SDK's settings and reports (not in the tree; its report server can't be had):
// the host app may set the activity a widget opens and the config whose values go with each widget event.
package sdk.widget.helper;

import android.content.Context;
import android.content.Intent;

import sdk.ntp.Logger;

public final class WidgetHelper {
    public static String logTag = "WidgetHelper";
    public static String TAG = logTag;
    public static Class<?> receiverClass;
    public static Class<?> launchActivity;
    public static Class<?> launchClass;
    public static WidgetConfig widgetConfig;
    public static WidgetConfig config;

    private WidgetHelper() {
    }

    /** Class name of the package's INFO activity, else its LAUNCHER one; null when it has neither. */
    public static String getLaunchClassName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static void reportEvent(Context context, String event, String value) {
        Logger.logEvent(logTag, event + ":" + value);
    }

    public static void sendWidgetEvent(Context context, String event, String value) {
        reportEvent(context, event, value);
    }
}
