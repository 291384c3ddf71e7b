/*
 * Runs runtime permission requests through PermissionHelper and turns the results into onGranted
 * or onDenied callbacks. The fragment path reacts to every emitted Permission separately, while
 * the activity path collects granted flags and reports once. Stream errors report status 0. The
 * settings methods start an Intent whose action comes from a decoder call.
 */
package app.net.monitor

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.model.Permission
import app.permission.model.PermissionHelper
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object PermissionRequester {

    const val STATE_GRANTED = 1
    const val STATE_DENIED = 2

    fun requestFromFragment(
        fragment: Fragment,
        onGranted: () -> Unit = {},
        onDenied: (deniedStatus: Int) -> Unit = {},
        vararg permissions: String
    ) {
        // The callbacks may fire once per emitted Permission rather than once per request.
        PermissionHelper(fragment)
            .request(*permissions)
            .subscribe(
                { p -> handlePermissionResult(p, onGranted, onDenied) },
                { _ -> onDenied(0) }
            )
    }

    /**
     * Requests permissions from a FragmentActivity context.
     * Success is reported only once every requested permission was granted.
     */
    fun requestFromActivity(
        activity: FragmentActivity,
        onGranted: () -> Unit = {},
        onDenied: (deniedStatus: Int) -> Unit = {},
        vararg permissions: String
    ) {
        val helper = PermissionHelper(activity)
        // This list is local to the call, so separate requests never share collected flags.
        val gathered = mutableListOf<Boolean>()

        helper.request(*permissions)
            .subscribe(
                { single ->
                    gathered.add(single.granted)
                    // With two permissions granted then denied, gathered becomes [true, false],
                    // the size reaches 2 and all() fails, so onDenied(0) runs once.
                    if (gathered.size == permissions.size) {
                        val allPassed = gathered.all { it }
                        if (allPassed) onGranted() else onDenied(0)
                    }
                },
                { _ -> onDenied(0) }
            )
    }

    fun openAppSettings(context: Context) {
        context.startActivity(Intent(NativeStringDecoder.decode(byteArrayOf(), 226)))
    }

    fun launchSettings(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(decodeString(byteArrayOf(), 19)))
    }

    private fun handlePermissionResult(
        p: Permission,
        onGranted: () -> Unit,
        onDenied: (Int) -> Unit
    ) {
        when {
            // Both non-granted branches pass status 0, so callers cannot tell the rationale case
            // apart.
            p.granted -> onGranted()
            p.shouldShowRationale -> onDenied(0)
            else -> onDenied(0)
        }
    }
}
