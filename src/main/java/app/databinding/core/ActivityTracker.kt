/*
 * Keeps a process-wide record of activities once register has hooked it into the application's
 * activity callbacks and the process lifecycle; until then nothing updates. Creation and
 * destruction add and remove entries in aliveActivities, resume and pause do the same for
 * resumedActivities, and resume also makes the activity current. Stop or destroy clears the
 * current activity only if it is that same activity. foregroundState turns true on the process
 * resume event and false on the process stop event.
 */
package app.databinding.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.LinkedHashSet

/**
 * The object keeps Activity references in static fields, which this lint check would otherwise
 * flag.
 */
@SuppressLint("StaticFieldLeak")
object ActivityTracker : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var currentActivity: Activity? = null
        set(value) {
            field = value
        }
    val resumedActivities: LinkedHashSet<Activity> = linkedSetOf()
    val aliveActivities: LinkedHashSet<Activity> = linkedSetOf()
    val foregroundState  = MutableLiveData(false)

    /**
     * With keep left null, every tracked live activity is finished.
     */
    fun finishOthers(keep: Activity? = null) {
        aliveActivities.forEach { other ->
            if (other != keep) other.finish()
        }
    }

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun updateCurrentActivity(activity: Activity?) {
        currentActivity = activity
    }

    /**
     * Clears only on a match, so a late callback from an older activity cannot wipe a newer one:
     * if A resumes and then B resumes, current is B, and A stopping afterwards leaves B in place.
     */
    fun clearCurrentActivity(activity: Activity?) {
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        aliveActivities.add(activity)
    }
    override fun onActivityDestroyed(activity: Activity) {
        clearCurrentActivity(activity); aliveActivities.remove(activity)
    }
    override fun onActivityPaused(activity: Activity) {
        resumedActivities.remove(activity)
    }
    override fun onActivityResumed(activity: Activity) {
        updateCurrentActivity(activity); resumedActivities.add(activity)
    }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStopped(activity: Activity) {
        clearCurrentActivity(activity)
    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner); foregroundState.value = true
    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner); foregroundState.value = false
    }
}
