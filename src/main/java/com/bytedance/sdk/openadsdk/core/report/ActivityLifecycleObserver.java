/*
 * Installs a delegate on the SDK's activity lifecycle tracker that turns the next lifecycle event
 * into one call on a caller-supplied Callback. Each handler except pause and save-state clears the
 * delegate before notifying. Create, start and destroy map to onEvent with a fixed name per event,
 * resume maps to onResume, and stop maps to onVisibilityChanged. A weak reference to the last
 * paused activity is kept so that a later stop can tell whether the same activity instance went
 * from paused to stopped.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.pangle.annotations.ForbidWrapParam;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.device.ActivityLifecycleTracker;
import app.util.codec.StringDecoder;

import protection.strings.runtime.cipher.decode.StringCipher;

import java.lang.ref.WeakReference;

public class ActivityLifecycleObserver {

    /**
     * Static entry point that the anonymous lifecycle callbacks use to detach this observer; it
     * only forwards to the private instance method.
     */
    public static void unregister(ActivityLifecycleObserver activityLifecycleObserver) {
        activityLifecycleObserver.unregisterCallbacks();
    }

    private void unregisterCallbacks() {
        // Without a tracker nothing can have been registered, so the method returns quietly.
        ActivityLifecycleTracker activityLifecycleTracker = AdSdkManager.getInstance().getActivityTracker();
        if (activityLifecycleTracker == null) {
            return;
        }
        // Passing null clears the delegate that register installed on the tracker.
        activityLifecycleTracker.setDelegateCallback(null);
    }

    /**
     * Receives the reports. Create, start and destroy each pass their own fixed name to onEvent.
     */
    public interface Callback {
        void onResume();

        void onEvent(String eventName);

        void onVisibilityChanged(boolean sameActivity);
    }

    // Each lifecycle event except pause and save-state detaches the observer after reporting once
    public void register(final Callback callback) {
        // A null callback registers nothing, so no delegate is installed.
        if (callback == null) {
            return;
        }
        ActivityLifecycleTracker activityLifecycleTracker = AdSdkManager.getInstance().getActivityTracker();
        // If the SDK exposes no tracker, register silently does nothing.
        if (activityLifecycleTracker == null) {
            return;
        }
        activityLifecycleTracker.setDelegateCallback(new Application.ActivityLifecycleCallbacks() {
            // Null until the first pause. It is weak so that keeping the paused activity here does
            // not stop it from being garbage collected.
            private WeakReference<Object> mPausedActivity;

            // True only for reference equality with the last paused instance. It is false for a
            // null activity, when no pause was seen, or when the weak referent has been cleared.
            private boolean isSameActivity(@ForbidWrapParam Activity activity) {
                if (activity == null) {
                    return false;
                }
                WeakReference<Object> weakReference = this.mPausedActivity;
                if (weakReference == null) {
                    return false;
                }
                return activity == weakReference.get();
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(@ForbidWrapParam Activity activity, Bundle bundle) {
                // Detaches first, so the callback runs with the delegate already removed from the
                // tracker.
                ActivityLifecycleObserver.unregister(ActivityLifecycleObserver.this);
                callback.onEvent(StringDecoder.decodeString(new byte[] {}, 186));
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(@ForbidWrapParam Activity activity) {
                ActivityLifecycleObserver.unregister(ActivityLifecycleObserver.this);
                callback.onEvent(StringCipher.decodeString(new byte[] {}, 67));
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(@ForbidWrapParam Activity activity) {
                ActivityLifecycleObserver.unregister(ActivityLifecycleObserver.this);
                callback.onResume();
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(@ForbidWrapParam Activity activity) {
                // Pause only records the activity and does not detach, so the stop that usually
                // follows can still compare against it.
                this.mPausedActivity = new WeakReference<>(activity);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(@ForbidWrapParam Activity activity) {
                ActivityLifecycleObserver.unregister(ActivityLifecycleObserver.this);
                // For example, activity A pauses and then A stops, which reports true. If B stops
                // while A was the last paused activity, it reports false.
                callback.onVisibilityChanged(isSameActivity(activity));
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(@ForbidWrapParam Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(@ForbidWrapParam Activity activity) {
                ActivityLifecycleObserver.unregister(ActivityLifecycleObserver.this);
                callback.onEvent(StringCipher.decodeString(new byte[] {}, 17));
            }
        });
    }
}
