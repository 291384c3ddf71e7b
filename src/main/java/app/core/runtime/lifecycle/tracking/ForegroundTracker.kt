/*
 * Tracks which activities are alive and whether the app is in the background, acting as the
 * Application's activity lifecycle callbacks. Create and destroy events keep a weak map of
 * activities to their simple class names. Start and stop events count visible activities and set
 * the background flag when that count reaches zero; a resume clears the flag again. finishAll
 * closes the recorded activities, optionally filtered by isTrackable, and can block the calling
 * thread afterward.
 */
package app.core.runtime.lifecycle.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.system.FeatureItem.DeviceCheck.DeviceFlags
import app.log2.Logger2
import app.util.codec.strings.bytes.StringCodec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import com.qq.e.base.IBase
import com.qq.e.base.IOutApp
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

/**
 * The private constructor means the single shared object comes from the companion's lazy instance.
 */
class ForegroundTracker private constructor() : Application.ActivityLifecycleCallbacks {

    private var inBackground: Boolean = false
    @Volatile private var enabled: Boolean = true
    /**
     * Goes up by one in onActivityStarted and down by one in onActivityStopped, so it reaches zero
     * only when the last visible activity stops.
     */
    private var startedActivities: Int = 0

    /**
     * Weak keys let destroyed activities be collected without explicit removal; each value is the
     * simple class name taken at creation.
     */
    private val activityNames: WeakHashMap<Activity, String> = WeakHashMap(16)
    /**
     * The feature check runs on the first read of isConfigEnabled and is then cached for the life
     * of the instance.
     */
    private val enabledLazy: Lazy<Boolean> = lazy { DeviceFlags.isFeatureEnabled() }

    /**
     * 检查Activity是否可以被追踪和处理
     */
    private fun isTrackable(activity: Activity): Boolean =
        when (activity) {
            is IBase -> activity is IOutApp
            else -> true
        }

    /**
     * 启用标志
     */
    val isEnabled: Boolean
        get() = enabled

    val isConfigEnabled: Boolean
        get() = enabledLazy.value

    /**
     * 是否处于后台状态
     */
    fun isInBackground(): Boolean = inBackground

    /**
     * 设置启用标志
     */
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setInBackground(value: Boolean) {
        inBackground = value
    }

    /**
     * 关闭已记录的Activity;force 为 false 时只关闭可追踪的Activity
     */
    fun finishAll(force: Boolean = false) {
        val activities = activityNames.keys
        Logger2.getTaggedLogger(decodeString(byteArrayOf(), 96))
            .debug(NativeStringDecoder.decodeString(byteArrayOf(), 181) + activities.size)
        if (activities.isEmpty()) return

        // Copies the live key view so that removals made by onActivityDestroyed cannot change the
        // collection during the loop.
        val trackedActivities = activities.toList()
        trackedActivities.forEach { activity ->
            val needFinish = if (force) true else isTrackable(activity)
            if (needFinish) {
                Logger2.getTaggedLogger(NativeStringDecoder.decodeString(byteArrayOf(), 150))
                    .logMessage(decodeString(byteArrayOf(), 166) + activity.javaClass.name)
                activity.finish()
                // Zero enter and exit animations suppress the closing transition.
                activity.overridePendingTransition(0, 0)
            }
        }

        if (DeviceFlags.needsFinishDelay()) {
            Logger2.getTaggedLogger(NativeStringDecoder.decodeString(byteArrayOf(), 138))
                .debug(NativeStringDecoder.decodeString(byteArrayOf(), 108))
            try {
                // Blocks the calling thread for 500 ms; an interrupt ends the wait early and is
                // ignored.
                Thread.sleep(500)
            } catch (e: InterruptedException) {
            }
        }
    }

    /**
     * 注册到Application
     */
    fun register(app: Application) {
        // Removing first keeps repeated register calls from adding the callbacks twice, which
        // would double-count start and stop events.
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * 从Application取消注册
     */
    fun unregister(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityNames[activity] = activity.javaClass.simpleName
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityNames.remove(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (inBackground) {
            inBackground = false
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (!inBackground && startedActivities == 0) {
            inBackground = true
            onEnterBackground()
        }
    }

    private fun onEnterBackground() {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    companion object ForegroundTrackerCompanion {
        val instance: ForegroundTracker by lazy { ForegroundTracker() }

        @JvmField
        val encodedTag: String = NativeStringDecoder.decodeString(byteArrayOf(), 35)

        @JvmStatic
        fun init() {
        }
    }
}
