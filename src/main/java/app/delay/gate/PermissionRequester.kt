/*
 * Requests at runtime every permission the manifest lists that is not yet granted, and stores the
 * time of the first launch in preferences. requestPermissions filters requestedPermissions with
 * checkSelfPermission. It then registers a one-shot result launcher on the activity's registry and
 * launches it. When the result arrives, the launcher unregisters itself and reports to both
 * callbacks.
 */
package app.delay.gate

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.databinding.callback.Callbacks.ResultCallback
import app.databinding.mapper.activity.ActivityTracker

object PermissionRequester {

    private const val PREFS_NAME = "permission_requester"
    private const val KEY_FIRST_LAUNCH = "first_launch_time"
    private const val REQUEST_KEY = "permission_requester_request"

    /** Stores the time of the program's first launch; later launches keep it. */
    fun recordFirstLaunch() {
        val prefs = ActivityTracker.requireApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Only the key's presence decides, so the first stored time is kept on every later launch.
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            prefs.edit().putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply()
        }
    }

    /**
     * Asks for the permissions the manifest requests that are not granted yet, then hands
     * whether all of them are granted to [onResult] and to [onGranted]; with none missing it
     * reports true at once.
     */
    fun requestPermissions(fragment: Fragment, onResult: ResultCallback<Boolean>, onGranted: ResultCallback<Boolean>) {
        val activity = fragment.requireActivity()
        val missing = requestedPermissions(activity).filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // With nothing missing, both callbacks get true at once and no launcher is registered.
        if (missing.isEmpty()) {
            onResult.accept(true)
            onGranted.accept(true)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // A launcher registered on activityResultRegistry with a key is not tied to a lifecycle,
        // so it must be unregistered by hand, which the callback does first.
        launcher = activity.activityResultRegistry.register(
            REQUEST_KEY,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher?.unregister()
            // Every missing permission must come back true; an absent entry, such as an empty
            // result map, counts as denied.
            val granted = missing.all { results[it] == true }
            onResult.accept(granted)
            onGranted.accept(granted)
        }
        launcher.launch(missing.toTypedArray())
    }

    private fun requestedPermissions(context: Context): List<String> {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the manifest declares none, which gives an empty list.
        return info.requestedPermissions?.toList() ?: emptyList()
    }
}
