/*
 * Mode is a single static slot: callers must check it for null, and assigning it again replaces
 * the earlier sink.
 */
package app.sdk.core.base.ads;

import android.content.Context;

import java.util.HashMap;

/** The SDK side's event sink (written from its caller, app.assets.crypt.EventReporter): set by the SDK's host, null until it is. */
public final class AdManager {
    public interface Mode {
        void sendEvent(Context context, String eventName, HashMap<String, String> params);
    }

    public static Mode mode;

    private AdManager() {
    }
}
