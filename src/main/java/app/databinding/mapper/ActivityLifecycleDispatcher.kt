/*
 * Fans out Android activity lifecycle events to a list of callbacks that can change at any time.
 * Each event reaches the registered callbacks in the order they were added. A callback registered
 * twice receives every event twice, and one unregister call removes only one of those entries.
 */
package app.databinding.mapper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.codec.text.decoder.decodeString
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Forwards every activity lifecycle event to all registered callbacks.
 */
class ActivityLifecycleDispatcher : Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write: each forEach walks a snapshot, so a callback that registers or unregisters
     * during dispatch raises no ConcurrentModificationException, and its change applies from the
     * next event.
     */
    private val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()

    fun register(callback: Application.ActivityLifecycleCallbacks) {
        callbacks.add(callback)
    }

    fun unregister(callback: Application.ActivityLifecycleCallbacks) {
        callbacks.remove(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        callbacks.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        callbacks.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        callbacks.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        callbacks.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        callbacks.forEach { it.onActivityDestroyed(activity) }
    }

    companion object {
        /**
         * Synchronized lazy, so the shared instance is built only once.
         */
        private val lazyInstance = lazy { ActivityLifecycleDispatcher() }
        val instance: ActivityLifecycleDispatcher get() = lazyInstance.value

        @JvmField
        val TAG = decodeString(byteArrayOf(), 85)
    }
}
