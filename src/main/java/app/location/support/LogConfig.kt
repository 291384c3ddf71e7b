/*
 * Starts the two user-facing steps of the location page: the system location settings through a
 * result launcher, and a permission request whose outcome picks one of two callbacks.
 */
package app.location.support

import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.permission.helper.PermissionHelper

object LogConfig {
    /** Opens the system's location switch; the launcher's callback checks it on return. */
    fun launch(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun requestPermission(fragment: Fragment, onGranted: () -> Unit, onDenied: () -> Unit, permission: String) {
        PermissionHelper(fragment).request(permission).subscribe { granted ->
            if (granted) onGranted() else onDenied()
        }
    }
}
