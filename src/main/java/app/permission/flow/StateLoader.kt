/*
 * Builds factory lambdas that each produce a LiveDataState from a name, a timeout and, for most of
 * them, a flow of Boolean readiness values. Several factories route through checkCache, which
 * records context when cached server data for a name is not valid and then reports on the main
 * thread whether a lifecycle owner is at least STARTED. The preload factory stamps the shared
 * startTime field and starts preloads. waitForResult later measures its delay from that stamp, so
 * calling the preload factory before the fragment flow factory's flow is collected shapes how long
 * that flow waits. Each timeout is read from StartupConfig or RemoteConfig when a lambda runs, not
 * when the factory is created.
 */
package app.permission.flow

import app.logging.core.base.output.impl.Logger
import app.permission.cache.server.check.CacheChecker
import app.permission.config.RemoteConfig
import app.permission.preload.base.EmptyPreloadCallback
import app.permission.preload.base.manager.PreloadManager
import app.permission.startup.tasks.ActivityResumeHelper
import app.permission.startup.tasks.StartupConfig
import app.sdk.core.common.AppContextHolder2
import app.sdk.core.AppSdkManager
import app.sdk.core.common.resume.ResumeTracker
import app.strings.codec.bytes.impl.ByteStringDecoder
import com.mt.t.StringDecoder

import android.content.Context

import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class StateLoader {

    /**
     * Base name used by the fragment factories and by waitForResult, and prefixed by prefixedKey
     * in the activity and preload factories.
     */
    private val tag = StringDecoder.decode(byteArrayOf(), 176)

    /**
     * Second base name, used by the resumed-activity, preload and fragment flow factories.
     */
    private val key = StringDecoder.decode(byteArrayOf(), 147)
    /**
     * Zero until a lambda from getPreloadStateProvider runs. While it is zero, waitForResult
     * computes a remaining time of timeout minus the whole epoch time, which is negative, so no
     * delay happens.
     */
    private var startTime: Long = 0

    /**
     * The logger is looked up again on every call instead of being kept in a field.
     */
    private fun getLogger(): Logger.Channel {
        return Logger.getInstance(StringDecoder.decode(byteArrayOf(), 173))
    }

    // Adds a prefix to the name when the activity was started with extra data.
    private fun prefixedKey(name: String, activity: FragmentActivity): String {
        // prefixedKey(tag) and prefixedKey(key) share this one check, so for a given activity both
        // names are either prefixed or both left bare.
        return if (hasIntentData(activity)) StringDecoder.decode(byteArrayOf(), 193) + name else name
    }

    /**
     * Waits until timeoutMillis have passed since startTime, then either runs checkCache on the
     * unprefixed tag or reports false. For example, with a 5000 ms timeout and a preload started
     * 2000 ms earlier, it delays 3000 ms. If more than 5000 ms have already passed, it continues
     * at once.
     */
    private suspend fun waitForResult(
        showResult: Boolean,
        timeoutMillis: Long,
        owner: LifecycleOwner,
        callback: Consumer<Boolean>
    ) {
        getLogger().log(ByteStringDecoder.decode(byteArrayOf(), 221) + timeoutMillis)
        // Runs on the Default dispatcher, so in the false branch the callback is invoked on a
        // background thread, while checkCache hands its result to the main thread itself.
        withContext(Dispatchers.Default) {
            val remaining = timeoutMillis - (System.currentTimeMillis() - startTime)
            if (remaining > 0) {
                delay(remaining)
            }
            if (showResult) {
                checkCache(tag, owner, callback)
            } else {
                callback.accept(false)
            }
        }
    }

    private fun checkCache(name: String, owner: LifecycleOwner, callback: Consumer<Boolean>) {
        // Cache validity only decides whether the log entry and the context map are written. The
        // value passed to the callback never depends on it.
        if (!CacheChecker.instance.isCachedServerDataValid(name)) {
            getLogger().log(
                StringDecoder.decode(byteArrayOf(), 232) + name +
                        ByteStringDecoder.decode(byteArrayOf(), 169)
            )
            // Stores a single-entry map whose key is built from the checked name, so different
            // names produce different keys.
            AppContextHolder2.set(
                ByteStringDecoder.decode(byteArrayOf(), 13),
                mapOf(
                    ByteStringDecoder.decode(byteArrayOf(), 181) + name to
                            StringDecoder.decode(byteArrayOf(), 213)
                )
            )
        }
        // A new main-thread scope is used so that reading the lifecycle state and invoking the
        // callback happen on the main thread, whatever thread checkCache was called from.
        MainScope().launch {
            callback.accept(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        }
    }

    /**
     * Uses the two-argument LiveDataState, so no readiness flow is supplied. The timeout is read
     * from StartupConfig each time the lambda is invoked.
     */
    fun getDefaultStateProvider(): () -> LiveDataState = {
        LiveDataState(
            StringDecoder.decode(
                byteArrayOf(
                    64,
                    54,
                    97,
                    -116,
                    -14,
                    -96,
                    19,
                    -25,
                    69,
                    49,
                    119,
                    -106,
                    29,
                    59,
                    21,
                    -6,
                    99,
                    127,
                    81,
                    13,
                    14,
                    78,
                    15,
                    115,
                    71,
                    20,
                    -109,
                    63,
                    106,
                    55,
                    -20,
                    43,
                    59,
                    2,
                    -116
                ),
                (104 + 136)
            ), 
            StartupConfig.instance.loadingTimeoutMillis()
        )
    }

    /**
     * Same shape as the default factory, differing only in the name passed to LiveDataState.
     */
    fun getNullStateProvider(): () -> LiveDataState = {
        LiveDataState(
            StringDecoder.decode(
                byteArrayOf(0, -9, 92, -126, 17, -19, 37, -80, -40),
                (-127 + 216)
            ),
            StartupConfig.instance.loadingTimeoutMillis()
        )
    }

    /**
     * Each invocation logs, starts a cache check for the prefixed tag name with the activity as
     * lifecycle owner, and returns a state whose flow carries the posted result. The LiveData
     * starts with no value, so its flow emits nothing until checkCache posts. postValue lets the
     * callback be invoked from any thread.
     */
    fun getActivityStateProvider(activity: FragmentActivity): () -> LiveDataState = {
        getLogger().log(
            StringDecoder.decode(
                byteArrayOf(
                    -48,
                    32,
                    -121,
                    28,
                    115,
                    -76,
                    -24,
                    123,
                    -120,
                    35,
                    20,
                    -29,
                    76
                ),
                (212 + 17)
            )
        )
        val result = MutableLiveData<Boolean>()
        checkCache(prefixedKey(tag, activity), activity, Consumer { result.postValue(it) })

        LiveDataState(
            StringDecoder.decode(
                byteArrayOf(
                    70,
                    68,
                    88,
                    17,
                    -9,
                    -63,
                    -109,
                    52,
                    24,
                    -13,
                    122,
                    12,
                    19,
                    -40,
                    83,
                    123,
                    123,
                    81,
                    115,
                    39,
                    -18
                ),
                (177 + 98)
            ), 
            StartupConfig.instance.loadingTimeoutMillis(),
            false,
            result.asFlow()
        )
    }

    fun hasIntentData(activity: FragmentActivity): Boolean {
        // Returns false both when the extra is absent (null) and when it is an empty string.
        val value: CharSequence? = activity.intent
            .getStringExtra(StringDecoder.decode(byteArrayOf(), 200))
        return !value.isNullOrEmpty()
    }

    /**
     * Names the state after the activity's class. The flow emits exactly once, reflecting whether
     * the activity is not finishing at the moment the flow is collected, not when the lambda ran.
     */
    fun getActivityFlowStateProvider(activity: FragmentActivity): () -> LiveDataState = {
        LiveDataState(
            activity.javaClass.name,
            StartupConfig.instance.loadingTimeoutMillis(),
            false,
            flow { emit(!activity.isFinishing) }
        )
    }

    /**
     * The flow's side effects run on every collection, in order: prepare, trigger, initialize,
     * then emit true. If any of these calls throws, the flow emits nothing.
     */
    fun getMainStateProvider(): () -> LiveDataState = {
        val timeout = StartupConfig.instance.loadingTimeoutMillis()
        val ready = flow {
            ActivityResumeHelper.prepare()
            ResumeTracker.trigger()
            AppSdkManager.initialize()
            emit(true)
        }
        LiveDataState(ByteStringDecoder.decode(byteArrayOf(), 124), timeout, false, ready)
    }

    /**
     * Resets the shared startTime, which also shifts the delay of any waitForResult that has not
     * yet computed its remaining time. The remote value is converted from seconds, so "20" becomes
     * 20000 ms. Four preloads are started, but only the first one, for the prefixed tag, posts
     * true into loaded. The other three use EmptyPreloadCallback, so they never affect the
     * returned flow.
     */
    fun getPreloadStateProvider(activity: FragmentActivity): () -> LiveDataState = {
        startTime = System.currentTimeMillis()
        // Remote value is in seconds; 15 when missing or not a number.
        val timeoutSeconds = RemoteConfig.instance
            .getString(StringDecoder.decode(byteArrayOf(), 71))
            .toLongOrNull() ?: 15L
        val loaded = MutableLiveData<Boolean>()
        AppContextHolder2.set(
            StringDecoder.decode(byteArrayOf(), 179),
            mapOf(
                ByteStringDecoder.decode(byteArrayOf(), 13) + prefixedKey(tag, activity) to
                        ByteStringDecoder.decode(byteArrayOf(), 170)
            )
        )
        PreloadManager.instance.preload(activity, prefixedKey(tag, activity), { loaded.postValue(true) })
        PreloadManager.instance.preload(activity, prefixedKey(key, activity), EmptyPreloadCallback())
        PreloadManager.instance.preload(
            activity,
            StringDecoder.decode(byteArrayOf(), 137),
            EmptyPreloadCallback()
        )
        PreloadManager.instance.preload(
            activity,
            ByteStringDecoder.decode(byteArrayOf(), 137),
            EmptyPreloadCallback()
        )
        LiveDataState(
            StringDecoder.decode(byteArrayOf(), 217),
            timeoutSeconds * 1000L,
            false,
            loaded.asFlow()
        )
    }

    /**
     * Checks the unprefixed tag, because a fragment has no intent to test for prefixing. The
     * fragment serves as the lifecycle owner whose state is reported.
     */
    fun getFragmentStateProvider(fragment: Fragment): () -> LiveDataState = {
        val result = MutableLiveData<Boolean>()
        checkCache(tag, fragment, Consumer { result.postValue(it) })
        LiveDataState(tag, StartupConfig.instance.loadingTimeoutMillis(), false, result.asFlow())
    }

    /**
     * Nothing runs until the flow is collected. Collection then waits out the rest of the timeout
     * measured from startTime before the cache check starts.
     */
    fun getFragmentFlowStateProvider(fragment: Fragment): () -> LiveDataState = {
        val timeout = StartupConfig.instance.loadingTimeoutMillis()
        LiveDataState(
            key,
            timeout,
            false,
            flow {
                val result = MutableLiveData<Boolean>()
                // This call returns once checkCache has launched its main-thread job, which may be
                // before the value is posted. The LiveData therefore may still be empty here.
                waitForResult(true, timeout, fragment, Consumer { result.postValue(it) })
                // Forwards the posted value whenever it arrives. Because a LiveData-backed flow
                // does not complete by itself, collection ends only when the collector cancels it.
                emitAll(result.asFlow())
            }
        )
    }

    /**
     * Same two-argument shape as the default factory. The returned state depends only on its name
     * and the configured timeout.
     */
    fun getContextStateProvider(context: Context): () -> LiveDataState = {
        LiveDataState(
            StringDecoder.decode(
                byteArrayOf(
                    -77,
                    90,
                    -32,
                    13,
                    -61,
                    -72,
                    37,
                    -123,
                    -47,
                    55,
                    -25,
                    51,
                    -31,
                    30,
                    52,
                    -69,
                    27,
                    -59,
                    -50,
                    59,
                    -89,
                    -49
                ),
                (213 + 43)
            ), 
            StartupConfig.instance.loadingTimeoutMillis()
        )
    }

    /**
     * Mirrors getActivityStateProvider but checks the prefixed key name instead of the prefixed
     * tag name, with the activity again acting as the lifecycle owner.
     */
    fun getActivityResumedStateProvider(activity: FragmentActivity): () -> LiveDataState = {
        getLogger().log(
            StringDecoder.decode(
                byteArrayOf(126, 75, -3, 101, 63, -38, -42, 37, 56),
                (-136 + 242)
            )
        )
        val result = MutableLiveData<Boolean>()
        checkCache(prefixedKey(key, activity), activity, Consumer { result.postValue(it) })

        LiveDataState(
            StringDecoder.decode(
                byteArrayOf(
                    -110,
                    -74,
                    -120,
                    61,
                    -23,
                    21,
                    -17,
                    -102,
                    83,
                    -123,
                    -1,
                    108,
                    -113,
                    -75,
                    -38,
                    -65,
                    67,
                    -114,
                    60,
                    37,
                    -13
                ),
                (147 + 98)
            ), 
            StartupConfig.instance.loadingTimeoutMillis(),
            false,
            result.asFlow()
        )
    }
}
