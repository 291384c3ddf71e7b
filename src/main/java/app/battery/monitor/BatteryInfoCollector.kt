/*
 * Turns a battery broadcast into display text and numbers in one BookMetadata.
 */
package app.battery.monitor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.databinding.secondary.model.BookMetadata

/**
 * The battery record from an ACTION_BATTERY_CHANGED intent (the last one the system sent when
 * none is given). The record's field names carry no battery meaning; its three numbers take
 * health, scale and status (defaults 2, 100, 1). Its one reader, the CPU page, shows `path`
 * under the usage bar: the temperature; the first texts hold level, technology and voltage.
 */
object BatteryInfoCollector {
    fun getBatteryInfo(context: Context, batteryIntent: Intent?): BookMetadata? {
        // registerReceiver with a null receiver registers nothing and returns the last sticky
        // ACTION_BATTERY_CHANGED intent. When there is none, the result is null.
        val intent = batteryIntent
            ?: context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return null
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        // Level is scaled to a percent with integer division: level 45 of scale 50 gives 90%, and
        // a scale of 0 or less shows the raw level. EXTRA_TEMPERATURE is in tenths of a degree, so
        // 312 shows as 31.2℃.
        return BookMetadata(
            title = "${if (scale > 0) level * 100 / scale else level}%",
            author = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY).orEmpty(),
            theme = "${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)}mV",
            path = "${intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f}℃",
            fontSize = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD),
            columns = scale,
            spacing = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        )
    }
}
