package app.sdk.core.base.ads;

import android.content.Context;

import app.startup.core.tracking.manager.TrackerManager;

import java.util.HashMap;

/** The SDK side's event sink (written from its caller, app.assets.crypt.EventReporter): the program's tracker. */
public final class AdManager {
    public interface Mode {
        void sendEvent(Context context, String eventName, HashMap<String, String> params);
    }

    public static Mode mode = (context, eventName, params) -> TrackerManager.get().reportEvent(eventName, params);

    private AdManager() {
    }
}
