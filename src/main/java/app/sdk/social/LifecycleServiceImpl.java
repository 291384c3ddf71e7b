/*
 * Implements ActivityLifecycleHandler and is marked with @ServiceImpl. It forwards app
 * initialization and several activity callbacks to the AgentManager singleton. The attach and
 * application-create callbacks do nothing.
 */
package app.sdk.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.ActivityLifecycleHandler;

@ServiceImpl
public class LifecycleServiceImpl implements ActivityLifecycleHandler {

    @Override
    public void onAttach(Application application, Context context) {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void init(Context context) {
        // Initializes the shared AgentManager; the activity callbacks below reach the same
        // instance through getInstance.
        AgentManager.getInstance().init();
    }

    @Override
    public void onBackground() {
        AgentManager.getInstance();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AgentManager.getInstance().activityOnDestroy(activity);
    }
}
