/*
 * Receives AppLifecycleListener2 callbacks, registered through the @ServiceImpl annotation, and
 * hands each one to the singleton EventDispatcher from the analytics.dispatch package. That
 * dispatcher is a different class from the EventDispatcher declared in this package, despite the
 * shared name. No state is kept here.
 */
package analytics.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import analytics.dispatch.EventDispatcher;
import app.callback.AppLifecycleListener2;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleListener2 {

    @Override
    public void onBackground() {
        // Only calls getInstance and uses nothing from the result.
        EventDispatcher.getInstance();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventDispatcher.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAttach(Application application, Context context) {
        // Passes along both the application and the base context it is being attached to.
        EventDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EventDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EventDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        EventDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        EventDispatcher.getInstance().init(context);
    }
}
