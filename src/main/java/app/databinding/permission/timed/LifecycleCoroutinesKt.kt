/*
 * Suspends until a lifecycle reaches RESUMED, then runs a block and returns its outcome as a
 * Result instead of throwing. It checks for DESTROYED first, then switches to Main.immediate and
 * checks the state again. If the lifecycle is already resumed, the block runs at once. Otherwise
 * an observer is registered and the coroutine suspends until ON_RESUME launches the block or
 * ON_DESTROY reports failure. A shared AtomicBoolean makes sure only one of them resumes the
 * continuation.
 */
package app.databinding.permission.timed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.log2.Logger2
import app.util.codec.DecryptString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Runs [block] on the main dispatcher once the lifecycle is at least RESUMED, waiting for that state if needed.
 * Fails with [LifecycleDestroyedException] if the lifecycle is or becomes destroyed first.
 */
suspend fun <R> LifecycleOwner.runWhenResumed(block: suspend CoroutineScope.() -> R): Result<R> {
    val lifecycle = this.lifecycle
    if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
        return Result.failure(LifecycleDestroyedException())
    }
    val event = Lifecycle.State.RESUMED
    return coroutineScope {
        // Captured so the observer can launch the block as a child of this scope, which then waits
        // for that child before returning.
        val scope = this
        withContext(Dispatchers.Main.immediate, {
            if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
                return@withContext Result.failure(LifecycleDestroyedException())
            }
            if (lifecycle.currentState.isAtLeast(event)) {
                return@withContext coroutineScope {
                    // runCatching turns any throw, cancellation included, into a failure Result;
                    // only non-cancellation errors are logged.
                    runCatching { block() }.also { result ->
                        result.exceptionOrNull()?.let { throwable ->
                            if (throwable !is CancellationException) {
                                Logger2.logErrorDetails(DecryptString.decodeString(byteArrayOf(), 37), DecryptString.decodeString(byteArrayOf(), 211), throwable)
                            }
                        }
                    }
                }
            }
            // Whichever path resumes the continuation first (the block finishing or ON_DESTROY)
            // wins, and any later resume attempt is skipped.
            val resumed = AtomicBoolean()
            val upTo = Lifecycle.Event.upTo(event)
            var observer: LifecycleEventObserver? = null
            try {
                // Wait until the lifecycle reaches the target state, then run the block and hand its result back
                return@withContext suspendCancellableCoroutine<Result<R>> { cont ->
                    val eventObserver = object : LifecycleEventObserver {
                        override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == upTo) {
                                // The observer removes itself, so a later resume of the lifecycle
                                // never runs the block a second time.
                                lifecycle.removeObserver(this)
                                // Launched because onStateChanged cannot suspend.
                                scope.launch {
                                    val obj = coroutineScope {
                                        runCatching { block() }.also { result ->
                                            result.exceptionOrNull()?.let { throwable ->
                                                if (throwable !is CancellationException) {
                                                    Logger2.logErrorDetails(NativeStringDecoder.decode(byteArrayOf(), 45), DecryptString.decodeString(byteArrayOf(), 143), throwable)
                                                }
                                            }
                                        }
                                    }
                                    if (resumed.compareAndSet(false, true)) {
                                        cont.resumeWith(Result.success(obj))
                                    }
                                }
                            } else if (event == Lifecycle.Event.ON_DESTROY && resumed.compareAndSet(false, true)) {
                                // Wrapped in success so the continuation yields the destroyed
                                // failure as its Result value rather than throwing it.
                                cont.resumeWith(Result.success(Result.failure(LifecycleDestroyedException())))
                            }
                        }
                    }
                    observer = eventObserver
                    lifecycle.addObserver(eventObserver)
                }
            } finally {
                // Runs on both resume and cancellation, so an observer still waiting is
                // unregistered.
                observer?.let { lifecycle.removeObserver(it) }
            }
        })
    }
}
