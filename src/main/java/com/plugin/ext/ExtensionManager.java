/*
 * Keeps a process-wide record of the application and of the activity in front. The lifecycle hooks
 * write these values and the getters read them back. The activity is held through a weak
 * reference, so the hub does not keep a finished screen alive.
 */
package com.plugin.ext;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * The plug-in's extension hub (written from its caller, app/sdk/lifecycle/LifecycleServiceImpl):
 * keeps the application it is attached to and the activity in front, as the lifecycle hook hands
 * them in.
 */
public class ExtensionManager {
    private static ExtensionManager instance;

    private Application application;
    /**
     * It starts as an empty reference, so getActivity returns null rather than throwing before any
     * activity is set.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static synchronized ExtensionManager getInstance() {
        if (instance == null) {
            instance = new ExtensionManager();
        }
        return instance;
    }

    public void init() {
        // No extension stands in the tree, so there is nothing more to start.
    }

    public void applicationAttachBaseContext(Application app) {
        application = app;
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    public void activityOnCreate(Activity created) {
        activity = new WeakReference<>(created);
    }

    public void activityOnResume(Activity resumed) {
        activity = new WeakReference<>(resumed);
    }

    public void activityOnPause(Activity paused) {
        // The reference is cleared only when the paused activity is the one held. This way a late
        // pause from an older screen cannot wipe out the newer one stored by its resume.
        if (activity.get() == paused) {
            activity.clear();
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity.get();
    }
}
