package app.core.runtime.services.analytics;

import android.content.Context;

import java.util.HashMap;

/** The host's event tracker for the Baidu ad events (Inspent); the program that loads the ad layer hands it in. */
public class AdManager {
    public static Tracker tracker;

    public interface Tracker {
        void reportEvent(Context context, String eventName, HashMap params);
    }
}
