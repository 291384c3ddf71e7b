/*
 * Hooks an implementation into Activity creation, resume, pause and destruction, into application
 * init and backgrounding, and into attachBaseContext, which gets both the Application and its base
 * Context.
 */
package sdk.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LifecycleCallback {

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAppInit(Application application);

    void onAppBackground();

    void onActivityDestroyed(Activity activity);

    void attachBaseContext(Application application, Context base);

    void init(Context context);
}
