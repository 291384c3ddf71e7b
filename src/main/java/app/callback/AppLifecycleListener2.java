/*
 * Repeats the eight lifecycle signatures of ActivityCallbacks and ActivityLifecycleHandler, so a
 * single class can implement all three at once.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppLifecycleListener2 {
    void onBackground();

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onAttach(Application application, Context context);

    void onActivityDestroyed(Activity activity);

    void onActivityStopped(Activity activity);

    void onApplicationCreate(Application application);

    void init(Context context);
}
