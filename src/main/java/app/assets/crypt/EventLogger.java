/*
 * Hands an event name and its string parameters, along with the context, straight to
 * EventReporter.postEvent.
 */
package app.assets.crypt;

import android.content.Context;

import java.util.HashMap;

public class EventLogger {
	public static void reportEvent(Context context, String eventName, HashMap<String, String> params) {
		EventReporter.postEvent(context, eventName, params);
	}
}
