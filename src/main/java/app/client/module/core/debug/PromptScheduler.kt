/*
 * Decides whether to show a prompt from the calendar days between AppHelper.loadCount, used as a
 * millisecond start time, and now. The answer is cached for three hours. shouldShowPrompt blocks
 * on the load count and returns true only when less than one day has passed.
 */
package app.client.module.core.debug

import app.feature.cache.common.AppHelper
import app.files.ExpiringValue
import app.log2.Logger2
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object PromptScheduler {
    // 结果缓存 3 小时
    private val cachedFlag = ExpiringValue<Boolean>(TimeUnit.HOURS.toMillis(3))

    fun elapsedDays(start: Long, current: Long): Int {
        // A start below 1000 counts as unset and gives zero days.
        if (start < 1000) return 0
        if (current > start) {
            val interval = daysBetween(start, current)
            val log = NativeStringDecoder.decodeString(byteArrayOf(), 8) + interval
            Logger2.logInfo(log)
            if (interval > 0) return interval
        }
        return 0
    }

    fun rollPercent(percent: Int): Boolean {
        // This draws a value from 0 to 99. A percent of 30 is true for 30 of the 100 values, 0 is
        // never true, and 100 or more is always true.
        val random = (Math.random() * 100).toInt()
        return random < percent
    }

    fun daysBetween(start: Long, end: Long): Int {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.setTimeInMillis(start)
        c2.setTimeInMillis(end)

        val day1 = c1.get(Calendar.DAY_OF_YEAR)
        val day2 = c2.get(Calendar.DAY_OF_YEAR)

        // 跨年时固定返回 365
        return if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            365
        } else {
            // Within one year, day 40 to day 43 gives 3, and the same day gives 0.
            if (day1 != day2) abs(day2 - day1) else 0
        }
    }
    fun shouldShowPrompt(): Boolean {
        return if (cachedFlag.getIfFresh() == null) {
            val loadCount = AppHelper
                .loadCount()
                .blockingGet()
            val countFlag = elapsedDays(loadCount.toLong(), System.currentTimeMillis())

            val shouldShow: Boolean = (countFlag < 1)
            cachedFlag.setValue(shouldShow)
            shouldShow
        } else {
            cachedFlag.getIfFresh()!!
        }
    }
}
