// Stand-in for the HTTP logging library's log sink (not served by a registry): writes each line to logcat.
package app.platform.core.module.features.network.mode;

import android.util.Log;

public class HttpLogger {
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
