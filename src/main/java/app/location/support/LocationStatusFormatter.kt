/*
 * Turns the location status into on or off text, and opens the app's system details page where the
 * permission can be granted.
 */
package app.location.support

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.core.base.context.RepositoryKey
import com.dlsj.phonehelper.R

object LocationStatusFormatter {
    fun format(status: Boolean): String =
        RepositoryKey.context().getString(if (status) R.string.location_status_on else R.string.location_status_off)

    /** Opens the app's system settings, where the permission is granted. */
    fun openSettings() {
        val context = RepositoryKey.context()
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
