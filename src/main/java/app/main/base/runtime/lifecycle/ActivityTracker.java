/*
 * Keeps one shared tracker that takes the top activity from another tracker's companion and passes
 * a resume signal on to its listeners. The first registerListener call hooks this object into the
 * application's lifecycle callbacks, so only resumes after that point are reported; later calls
 * only add listeners. Each resumed activity sends every listener the same (MODE_M, mode) pair,
 * without saying which activity resumed.
 */
package app.main.base.runtime.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.init.ApiErrorKind;

/**
 * The current activity (the program's activity stack, kept from its start) and listeners told of
 * each activity that comes to the front as (MODE_M, mode).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public interface ActivityListener {
        void onStateChanged(ApiErrorKind errorKind, AdMode adMode);
    }

    private static final ActivityTracker loaded = new ActivityTracker();

    /**
     * Copy-on-write, so listeners can be added while a resume loop walks the list, without a
     * ConcurrentModificationException.
     */
    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read and set under the method's lock, so the callbacks are registered with the application
     * once, however many listeners join.
     */
    private boolean registered;

    public static ActivityTracker getLoaded() {
        return loaded;
    }

    public Activity getCurrentActivity() {
        return app.databinding.mapper.activity.ActivityTracker.Companion.getTopActivity();
    }

    public synchronized void registerListener(ActivityListener listener) {
        if (!registered) {
            app.databinding.mapper.activity.ActivityTracker.Companion.requireApplication()
                    .registerActivityLifecycleCallbacks(this);
            registered = true;
        }
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityListener listener : listeners) {
            listener.onStateChanged(ApiErrorKind.MODE_M, AdMode.mode);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
