// Stand-in for the debug database viewer library: opens nothing.
package app.debug.db;

import android.content.Context;

public final class DebugDb {
    public static void openDB(Context context) {
    }
}
