/*
 * Opens system settings screens and maps each PermissionKind to a group string and a name string.
 * Every string is decoded from a byte array with a per-call key, through either decodeString or
 * NativeStringDecoder. openSystemSettings starts from the context ActivityTracker currently
 * reports, while openAppDetails uses the context its caller passes.
 */
package app.net.monitor

import android.content.Context
import android.content.Intent
import app.net.monitor.device.permissions.LoadResult.PermissionKind
import app.databinding.mapper.activity.ActivityTracker
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object PermissionSettingsHelper {
    fun openSystemSettings() {
        val intent = Intent(decodeString(byteArrayOf(), 124))
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityTracker.currentContext().startActivity(intent)
    }

    fun getPermissionGroup(permissionKind: PermissionKind): String =
        when (permissionKind) {
            // FIRST and SECOND share one group string, as do FOURTH and FIFTH, so changing the key
            // of one branch changes the group for both kinds in its pair.
            PermissionKind.FIRST, PermissionKind.SECOND -> decodeString(byteArrayOf(), 231)
            PermissionKind.THIRD -> NativeStringDecoder.decode(byteArrayOf(), 18)
            PermissionKind.FOURTH, PermissionKind.FIFTH -> NativeStringDecoder.decode(byteArrayOf(), 171)
            else -> NativeStringDecoder.decode(byteArrayOf(), 244)
        }

    fun getPermissionName(permissionKind: PermissionKind): String {
        return when (permissionKind) {
            // Unlike the groups, each kind has its own name string with its own key.
            PermissionKind.FIRST -> NativeStringDecoder.decode(byteArrayOf(), 146)
            PermissionKind.SECOND -> NativeStringDecoder.decode(byteArrayOf(), 159)
            PermissionKind.THIRD -> NativeStringDecoder.decode(byteArrayOf(), 128)
            PermissionKind.FOURTH -> NativeStringDecoder.decode(byteArrayOf(), 67)
            PermissionKind.FIFTH -> NativeStringDecoder.decode(byteArrayOf(), 29)
            else -> decodeString(byteArrayOf(), 181)
        }
    }

    fun openAppDetails(context: Context) {
        val intent = Intent(NativeStringDecoder.decode(byteArrayOf(), 222))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws ActivityNotFoundException if no activity handles the decoded
        // action.
        context.startActivity(intent)
    }
}
