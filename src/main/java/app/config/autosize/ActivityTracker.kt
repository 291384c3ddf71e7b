/*
 * Keeps a process-wide record of activities by listening to the application's activity callbacks,
 * and tracks whether the app is visible through the process lifecycle. Until register runs with
 * the Application, the sets, currentActivity and foreground hold only their initial values. Each
 * activity callback first updates the shared sets and currentActivity, then forwards the same
 * event to every listener in callbacks, so listeners see the updated state. Foreground state comes
 * separately from ProcessLifecycleOwner start and stop events and is published as LiveData.
 */
package app.config.autosize

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.common.utils.ProcessNameHolder
import app.util.codec.text.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class ActivityTracker private constructor() {
    //最近一次 resumed 且尚未 stopped 的 Activity
    var currentActivity: Activity? = null
        private set
    /**
     * Extra listeners that callers add to directly; each one receives every activity event after
     * the tracker's own bookkeeping, in the order the listeners were added.
     */
    val callbacks: MutableList<Application.ActivityLifecycleCallbacks> = ArrayList()
    /**
     * Holds activities between onActivityCreated and onActivityDestroyed; ArraySet ignores a
     * repeated add of the same instance.
     */
    private val createdActivities = ArraySet<Activity>()
    /**
     * Entries stay here while paused and leave only on stop, so an activity that is paused but
     * still visible is still counted.
     */
    private val resumedActivities = ArraySet<Activity>()
    /**
     * Starts as false, so the app reads as background until the process lifecycle reports
     * ON_START.
     */
    private val _foreground = MutableLiveData<Boolean>(false)
    //应用程序是否处于前台可见状态
    val foreground: LiveData<Boolean> = _foreground

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(ActivityCallbacks())
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        processLifecycleOwner.lifecycle.addObserver(ForegroundObserver())
    }

    fun isInForeground(): Boolean {
        // A null LiveData value counts as not in the foreground.
        return foreground.value == true
    }

    fun getCreatedActivities(): List<Activity> {
        // Returns a copy, so callers can iterate over it while the set keeps changing.
        return createdActivities.toList()
    }

    //结束除 exclude 之外的所有 Activity
    fun finishOthers(exclude: Activity? = null) {
        createdActivities.forEach {
            // With exclude left as null, every created activity is finished.
            if (exclude != it) {
                it.finish()
            }
        }
    }

    fun getResumedActivities(): List<Activity> {
        return resumedActivities.toList()
    }

    inner class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 53),
                NativeStringDecoder.decode(byteArrayOf(), 134) + activity
            )
            //添加到缓存
            createdActivities.add(activity)
            callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 59),
                NativeStringDecoder.decode(byteArrayOf(), 115) + activity
            )
            // Clears only when the destroyed activity is the tracked one, so a different activity
            // that has already resumed stays current.
            if (currentActivity == activity) {
                currentActivity = null
            }
            //从缓存中移除
            createdActivities.remove(activity)
            callbacks.forEach { it.onActivityDestroyed(activity) }
        }

        override fun onActivityPaused(activity: Activity) {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 239),
                decodeString(byteArrayOf(), 78) + activity
            )
            callbacks.forEach { it.onActivityPaused(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 190),
                decodeString(byteArrayOf(), 34) + activity
            )
            // The most recently resumed activity overwrites any earlier one.
            currentActivity = activity
            resumedActivities.add(activity)
            callbacks.forEach { it.onActivityResumed(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 224),
                decodeString(byteArrayOf(), 187) + activity
            )
            callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
        }

        override fun onActivityStarted(activity: Activity) {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 249),
                NativeStringDecoder.decode(byteArrayOf(), 50) + activity
            )
            callbacks.forEach { it.onActivityStarted(activity) }
        }

        override fun onActivityStopped(activity: Activity) {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 50),
                decodeString(byteArrayOf(), 149) + activity
            )
            // Example: A is current, B resumes on top and becomes current, then A stops;
            // currentActivity is already B, so this check keeps B instead of clearing it.
            if (currentActivity == activity) {
                currentActivity = null
            }
            resumedActivities.remove(activity)
            callbacks.forEach { it.onActivityStopped(activity) }
        }

    }

    inner class ForegroundObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onAppBackground() {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 64),
                decodeString(byteArrayOf(), 34)
            )
            // ProcessLifecycleOwner sends ON_STOP only after no activity is started, with a short
            // delay, so quick switches between activities do not flip this to false.
            _foreground.value = false
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onAppForeground() {
            ProcessNameHolder.info(
                NativeStringDecoder.decode(byteArrayOf(), 192),
                decodeString(byteArrayOf(), 145)
            )
            _foreground.value = true
        }

    }

    companion object {
        @JvmStatic
        val instance: ActivityTracker
            get() = instanceLazy
        /**
         * Kotlin's lazy is synchronized by default, so the first access from any thread creates
         * exactly one instance.
         */
        private val instanceLazy by lazy {
            ActivityTracker()
        }
        @JvmField
        val tag: String = NativeStringDecoder.decode(byteArrayOf(), 118)
    }

}
