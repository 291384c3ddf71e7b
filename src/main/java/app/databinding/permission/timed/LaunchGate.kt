/*
 * Holds app launch until a minimum display time has passed and two cache flags have each been
 * accepted, reporting timing and cache state through MessageBridge along the way. checkGranted
 * computes the remaining wait from startTime and a configured number of seconds, then chains two
 * awaitFlag calls through callbacks inside a single suspension. The flag names depend on
 * skipDelay. Each awaitFlag returns at once and delivers its answer later through its Consumer.
 */
package app.databinding.permission.timed

import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.feature.cache.common.MessageBridge
import app.core.sdk.ad.manager.AdManager
import app.ads.sdk.core.api.result.model.AdResult
import app.event.handler.CacheCallback
import app.cache.observer.ListenerFacade
import app.core.sdk.SdkManager
import app.log2.Logger2
import app.util.codec.DecryptStringKt
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Gate that waits out the remaining minimum display time (unless [skipDelay] is set),
 * then waits for two flags in turn before granting.
 */
internal class LaunchGate(
    private val skipDelay: Boolean,
    var startTime: Long,
    activity: FragmentActivity,
) : WeakHostHolder<FragmentActivity>(activity) {

    /**
     * Logs and reports when [flag] has no cached entry, then observes it once the owner is resumed.
     * [callback] receives true when the observer reports either of its two accepting states.
     */
    private fun awaitFlag(flag: String, lifecycleOwner: LifecycleOwner, callback: Consumer<Boolean>) {
        val adManager: AdManager = AdManager.instance
        // The lookup only decides whether a miss is logged and reported up front; observation
        // below starts either way.
        if (!adManager.hasCachedAd(flag)) {
            val logger: Logger2.TaggedLogger = getLogger()
            logger.verboseMessage(DecryptStringKt.decodeString(byteArrayOf(), 43) + flag + DecryptStringKt.decodeString(byteArrayOf(), 79))

            MessageBridge.sendWithParams(
                NativeStringDecoder.decodeString(byteArrayOf(), 105),
                mapOf(NativeStringDecoder.decodeString(byteArrayOf(), 91) + flag to NativeStringDecoder.decodeString(byteArrayOf(), 29))
            )
        }

        // The observer is started in the owner's lifecycleScope, so the launched block is
        // cancelled if the owner is destroyed first, and the callback may then never be called.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.runWhenResumed {
                val cache: ListenerFacade = ListenerFacade.lazyInstance
                cache.observeSingle(lifecycleOwner, flag, object: CacheCallback() {
                    override fun onMissing(result: AdResult) {
                        callback.accept(true)
                    }

                    // A loaded entry is only reported and does not accept, so waiting goes on
                    // until a missing or show result arrives.
                    override fun onLoaded(result: AdResult) {
                        MessageBridge.sendWithParams(
                            NativeStringDecoder.decodeString(byteArrayOf(), 77),
                            mapOf(NativeStringDecoder.decodeString(byteArrayOf(), 104) + flag to NativeStringDecoder.decodeString(byteArrayOf(), 181))
                        )
                    }

                    override fun onShowCallback(result: AdResult) {
                        callback.accept(true)
                    }
                })
            }
        }
    }

    /**
     * Reports the elapsed and remaining display time, waits out the remainder unless [skipDelay] is set,
     * then suspends until both flags have been accepted. Always succeeds with true.
     */
    override suspend fun checkGranted(): Result<Boolean> {
        val activity: FragmentActivity = requiredHost
        val sdkManager: SdkManager = SdkManager.instanceLazy
        val minTimeStr: String = sdkManager.convertText(DecryptStringKt.decodeString(byteArrayOf(), 9))
        // The configured value is read as whole seconds; for example "3" gives 3000 ms, while an
        // absent or non-numeric value such as "" falls back to 10, giving 10000 ms.
        val minDisplayMs: Long = (minTimeStr.toIntOrNull() ?: 10) * 1000L

        val logger: Logger2.TaggedLogger = getLogger()
        logger.verboseMessage(DecryptStringKt.decodeString(byteArrayOf(), 41) + startTime + "]")

        val elapsed: Long = System.currentTimeMillis() - startTime
        // With a 3000 ms minimum and startTime 1000 ms ago, remaining is 2000; if more than 3000
        // ms have passed, remaining is negative.
        val remaining: Long = minDisplayMs - elapsed

        // A missing extra is reported as an empty source rather than null.
        val source: String = (activity.intent.getStringExtra(NativeStringDecoder.decodeString(byteArrayOf(), 8)) ?: "")
        MessageBridge.sendWithParams(
            NativeStringDecoder.decodeString(byteArrayOf(), 246),
            mapOf(
                NativeStringDecoder.decodeString(byteArrayOf(), 60) to DecryptStringKt.decodeString(byteArrayOf(), 36),
                NativeStringDecoder.decodeString(byteArrayOf(), 4) to source,
                NativeStringDecoder.decodeString(byteArrayOf(), 25) to elapsed.toString(),
                NativeStringDecoder.decodeString(byteArrayOf(), 131) to remaining.toString(),
            ),
        )

        // Zero or negative remaining time skips the delay, so a slow start is never padded
        // further.
        if (!skipDelay && remaining > 0) {
            delay(remaining)
        }

        // The second flag is awaited only after the first one was accepted.
        coroutineScope {
            // Cancelling the caller ends this wait with CancellationException.
            suspendCancellableCoroutine<Unit> { cont ->
                awaitFlag(
                    if (skipDelay)
                        DecryptStringKt.decodeString(byteArrayOf(), 93) else
                        DecryptStringKt.decodeString(byteArrayOf(), 97),
                    activity,
                    Consumer {
                        // Each acceptance of the first flag starts a new observation of the second
                        // flag.
                        awaitFlag(
                            if (skipDelay)
                                NativeStringDecoder.decodeString(byteArrayOf(), 75) else
                                NativeStringDecoder.decodeString(byteArrayOf(), 234),
                            activity,
                            Consumer {
                                // The guard keeps a second acceptance, or one arriving after
                                // cancellation, from resuming the continuation again, which would
                                // throw.
                                if (cont.isActive) {
                                    cont.resume(Unit)
                                }
                            },
                        )
                    },
                )
            }
        }

        // Reached only after the second flag has been accepted.
        return Result.success(true)
    }

    /** Resolves the tagged logger for this gate. */
    private fun getLogger(): Logger2.TaggedLogger {
        // The tagged logger is looked up again on each call rather than kept in a field.
        val logger2: Logger2.TaggedLogger = Logger2.getTaggedLogger(NativeStringDecoder.decodeString(byteArrayOf(), 54))
        return logger2
    }

    override val label: String
        get() = NativeStringDecoder.decodeString(byteArrayOf(), 192)
}
