/*
 * Requests a permission through PermissionRequester for a fragment that is held weakly, suspends
 * until the permission flow reports back, and returns the outcome as a successful Result. The
 * request is started inside the fragment's runWhenResumed block. The second callback resumes the
 * coroutine, while the first ignores what it receives. The inherited timeout stays zero, so
 * checkPermission calls checkGranted with no time limit.
 */
package app.databinding.permission.timed

import androidx.fragment.app.Fragment
import app.databinding.callback.Callbacks.ResultCallback
import app.delay.gate.PermissionRequester
import app.util.codec.decodeString
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class FragmentPermissionChecker2(fragment: Fragment) :
    WeakHostHolder<Fragment>(fragment) {
    override val label: String
        get() = decodeString(byteArrayOf(), 30)

    override suspend fun checkGranted(): Result<Boolean> {
        // Read once before the request, so a fragment that has already been collected fails here.
        val fragment = requiredHost
        // Stays false unless the suspended request completes.
        var granted = false
        fragment.runWhenResumed {
            suspendCancellableCoroutine<Boolean> { continuation ->
                PermissionRequester.requestPermissions(
                    fragment,
                    NoOpResultCallback,
                    PermissionResultCallback(continuation)
                )
            }.also { granted = it }
        }
        return Result.success(granted)
    }

    // Resumes the waiting request with the reported outcome once the permission flow reports back.
    private class PermissionResultCallback(private val continuation: CancellableContinuation<Boolean>) : ResultCallback<Boolean> {
        override fun accept(result: Boolean?) {
            // A null result counts as not granted.
            continuation.resume(result == true)
        }
    }

    private object NoOpResultCallback : ResultCallback<Boolean> {
        override fun accept(result: Boolean?) {
        }
    }
}
