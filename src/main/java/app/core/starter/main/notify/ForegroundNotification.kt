/*
 * Builds the ongoing notification for a foreground service from the application's own icon and
 * label. On Android 8 and later it first creates the channel the notification needs.
 */
package app.core.starter.main.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.base.common.utils.AppContextHolder

/** The notification the program's foreground service shows: the app's icon and label on a low-importance channel. */
class ForegroundNotification {

    fun showNotification(): Notification {
        val context = AppContextHolder.getContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel with an id that already exists does not fail, so this can run on
            // every call. The app's label doubles as the channel name.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.applicationInfo.loadLabel(context.packageManager), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // An icon resource id of 0 means the application declares no icon, so the platform's
        // default app icon is used instead.
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setOngoing(true)
            .build()
    }

    private companion object {
        const val CHANNEL_ID = "foreground"
    }
}
