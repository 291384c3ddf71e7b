/*
 * Checks and requests runtime permissions for a Fragment and returns the outcome as an Observable.
 * request filters out permissions already granted. If any remain, it registers a one-shot launcher
 * on the activity's result registry, launches the system dialog, and emits once the results
 * arrive. Both methods need the fragment to be attached, because requireContext and
 * requireActivity throw otherwise.
 */
package app.permission.helper

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable

/** Asks for runtime permissions on behalf of a page. */
class PermissionHelper(private val fragment: Fragment) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /** Emits once whether all [permissions] are granted, asking for those that are not. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        val missing = permissions.filterNot { isGranted(it) }
        // Nothing is left to ask, so it emits true at once and no dialog appears.
        if (missing.isEmpty()) {
            emitter.onNext(true)
            emitter.onComplete()
            return@create
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registered under a fixed key and unregistered in its own callback as soon as results
        // arrive, so the key is held only while the dialog is up.
        launcher = fragment.requireActivity().activityResultRegistry.register(
            REQUEST_KEY, ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher?.unregister()
            // True only if every permission asked for came back granted; a permission absent from
            // the results counts as denied.
            emitter.onNext(missing.all { results[it] == true })
            emitter.onComplete()
        }
        launcher.launch(missing.toTypedArray())
    }

    private companion object {
        const val REQUEST_KEY = "permission_helper_request"
    }
}
