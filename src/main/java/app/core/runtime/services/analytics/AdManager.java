/*
 * Both static fields are null until the loading program assigns them, and any read before that
 * gets null.
 */
package app.core.runtime.services.analytics;

import android.content.Context;

import java.util.HashMap;

import app.callback.AdRequestHandler;

/** The host's event tracker for the ad networks' events (Inspent) and its request handler; the program that loads the ad layer hands them in. */
public class AdManager {
    public static Tracker tracker;
    public static AdRequestHandler requestHandler;

    public interface Tracker {
        void reportEvent(Context context, String eventName, HashMap params);
    }
}
