/*
 * Schedules a one-shot broadcast to a receiver class after a delay, measured on the wall clock.
 */
package app.platform.core.util.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.base.common.utils.AppContextHolder

/** Wakes a receiver of the app once, after a delay (one alarm per receiver class). */
object AlarmTool {
    @JvmStatic
    fun schedule(receiver: Class<out BroadcastReceiver>, delayMillis: Long) {
        val context = AppContextHolder.context
        // Request code 0 with an explicit intent per class reuses one PendingIntent for each
        // class, so scheduling again replaces that class's earlier alarm.
        val intent = PendingIntent.getBroadcast(
            context, 0, Intent(context, receiver),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // With RTC a delay of 60000 fires about a minute after now, without waking a sleeping
        // device, and set may deliver it late.
        alarms.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, intent)
    }
}
