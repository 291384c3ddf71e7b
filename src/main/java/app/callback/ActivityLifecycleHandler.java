/*
 * Declares the same eight lifecycle methods as ActivityCallbacks with identical signatures, but
 * the two share no supertype, so an implementation of one cannot be passed where the other is
 * expected.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ActivityLifecycleHandler {
    void onBackground();

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onAttach(Application application, Context context);

    void onActivityDestroyed(Activity activity);

    void onActivityStopped(Activity activity);

    void onApplicationCreate(Application application);

    void init(Context context);
}
