/*
 * Formats and parses dates with SimpleDateFormat in the default locale, and counts calendar days
 * between two timestamps. formatMillis wraps a timestamp in a Date and hands it to formatDate;
 * daysSince compares a timestamp with the current time through daysBetween, and isToday checks
 * whether that count is zero. Apart from the six pattern strings, which are decoded once when the
 * object is first initialized, the object holds no state.
 */
package app.memory

import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * 日期工具类
 */
object DateUtils {
    
    @JvmField
    val FIRST_PATTERN = NativeStringDecoder.decodeString(byteArrayOf(14, -44, 0, -74, 25, 4, -60, 77, -86, 17, 92, 28, 52), 173)
    @JvmField
    val SECOND_PATTERN = NativeStringDecoder.decodeString(byteArrayOf(5, 87, -77, -87, 63, -38, -113, 68, -117, -71, 80, -82, 17, -103, 94, 9, -71, 0, 12), 157)
    @JvmField
    val THIRD_PATTERN = decodeString(byteArrayOf(-78, 110, 106, 1, -1, 49, -88), 135)
    @JvmField
    val FOURTH_PATTERN = NativeStringDecoder.decodeString(byteArrayOf(-2, 25, 25, -125, -35, -48, -104, 115, -98, -100), 196)
    @JvmField
    val FIFTH_PATTERN = NativeStringDecoder.decodeString(byteArrayOf(54, 125, -48, 57, 103, -47, 92, -119, -3, -115, -62, -95), 212)
    @JvmField
    val SIXTH_PATTERN = NativeStringDecoder.decodeString(byteArrayOf(18, -7, -82, 37, -31, -62, -113, -63), 9)
    
    /**
     * 格式化日期（Date → String）
     * 
     * @param date Date 对象
     * @param pattern 格式模式
     * @return 格式化后的字符串
     */
    fun formatDate(date: Date, pattern: String): String {
        // A new formatter is built on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }
    
    /**
     * 格式化日期（时间戳毫秒数 → String）
     * 
     * @param millis 毫秒时间戳
     * @param pattern 格式模式
     * @return 格式化后的字符串
     */
    fun formatMillis(millis: Long, pattern: String): String {
        val date = Date(millis)
        return formatDate(date, pattern)
    }
    
    /**
     * 计算两个日期之间的天数
     * 
     * @param timeMillis1 第一个时间戳（毫秒）
     * @param timeMillis2 第二个时间戳（毫秒）
     * @return 天数差（与参数顺序无关，不为负）
     */
    private fun daysBetween(timeMillis1: Long, timeMillis2: Long): Int {
        // 确保 timeMillis1 < timeMillis2
        val (earlier, later) = if (timeMillis1 < timeMillis2) {
            // Ordering the pair lets the rest of the method assume the later timestamp is second,
            // which keeps the result from going negative.
            timeMillis1 to timeMillis2
        } else {
            timeMillis2 to timeMillis1
        }
        
        // Both calendars use the default time zone, so the count is of calendar-date boundaries
        // crossed, not of elapsed 24-hour spans.
        val earlierCalendar = Calendar.getInstance()
        val laterCalendar = Calendar.getInstance()
        earlierCalendar.timeInMillis = earlier
        laterCalendar.timeInMillis = later
        
        val year1 = earlierCalendar.get(Calendar.YEAR)
        val year2 = laterCalendar.get(Calendar.YEAR)
        
        if (year2 > year1) {
            // 跨年计算
            val dayOfYear1 = earlierCalendar.get(Calendar.DAY_OF_YEAR)
            val dayOfYear2 = laterCalendar.get(Calendar.DAY_OF_YEAR)
            
            var daysDiff = 0
            // The first year adds its remaining days, middle years add their full length and the
            // last year adds its day-of-year; for example, Dec 31 2023 (day 365) to Jan 1 2024
            // gives 365 - 365 + 1 = 1.
            for (year in year1..year2) {
                daysDiff += when (year) {
                    year1 -> if (GregorianCalendar().isLeapYear(year1)) {
                        366 - dayOfYear1
                    } else {
                        365 - dayOfYear1
                    }
                    year2 -> dayOfYear2
                    else -> if (GregorianCalendar().isLeapYear(year)) {
                        366
                    } else {
                        365
                    }
                }
            }
            return daysDiff
        } else if (year2 == year1) {
            // 同一年内计算
            val dayOfYear1 = earlierCalendar.get(Calendar.DAY_OF_YEAR)
            val dayOfYear2 = laterCalendar.get(Calendar.DAY_OF_YEAR)
            // For example, Mar 1 (day 60) to Mar 3 (day 62) in a non-leap year gives 2.
            return dayOfYear2 - dayOfYear1
        }
        return 0
    }
    
    /**
     * 计算某个时间戳距离今天经过了多少天
     * 
     * @param timeMillis 时间戳（毫秒）
     * @return 天数差
     */
    fun daysSince(timeMillis: Long): Int {
        return daysBetween(timeMillis, Date().time)
    }
    
    /**
     * 判断给定时间戳是否是今天
     * 
     * @param timeMillis 时间戳（毫秒）
     * @return 是否是今天
     */
    fun isToday(timeMillis: Long): Boolean {
        // Because daysBetween ignores argument order, a timestamp on a later date also gives a
        // nonzero count and is not treated as today.
        return daysSince(timeMillis) == 0
    }
    
    /**
     * 解析字符串为 Date
     * 
     * @param dateString 日期字符串
     * @param pattern 格式模式
     * @return Date 对象，解析失败返回 null
     */
    fun parseDate(dateString: String, pattern: String): Date? {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // Input that does not match the pattern makes parse throw; the exception is printed and
        // null is returned instead.
        return try {
            format.parse(dateString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
