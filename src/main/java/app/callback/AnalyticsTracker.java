/*
 * Declares event tracking through several methods. trackEvent and trackCustomEvent take
 * Object-valued maps, while the Context-bound reportEvent takes a map holding only strings. There
 * is also a flush and an EventCallback setter. The lifecycle hooks match the callback interfaces,
 * except that attach replaces onAttach and there is no onBackground.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.sdk.EventCallback;

import java.util.HashMap;

public interface AnalyticsTracker {
    void setEventCallback(EventCallback eventCallback);

    void trackEvent(String eventName, HashMap<String, Object> params);

    void flush();

    void reportEvent(Context context, String eventName, HashMap<String, String> params);

    void trackCustomEvent(String eventName, HashMap<String, Object> params);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void attach(Application application, Context context);

    void onActivityDestroyed(Activity activity);

    void onActivityStopped(Activity activity);

    void onApplicationCreate(Application application);

    void init(Context context);
}
