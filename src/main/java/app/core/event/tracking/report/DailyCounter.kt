/*
 * Stores a per-key daily count in preferences and reads it back, treating any count saved on an
 * earlier day as zero. saveCount stamps the current date beside the count, readCount parses that
 * pair, and canShow and isUnderLimit compare the result with LIMIT. Callers that increment must
 * read first and then save, as recordOpen does.
 */
package app.core.event.tracking.report

import app.common.core.util.prefs.PrefsUtil
import app.util.codec.text.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Keeps a per-key counter that is stored as "<date>_<count>" and only counts for the current day.
object DailyCounter {

    /**
     * Counts 0 through 9 pass isUnderLimit, and a key that reads 10 or more stays blocked until
     * the formatted date changes.
     */
    const val LIMIT = 10
    val TAG = NativeStringDecoder.decodeString(byteArrayOf(), 182)

    /**
     * The date text depends on the default locale and clock, so the daily reset happens whenever
     * this formatted string differs from the stored one.
     */
    private fun currentDate(): String {
        val formatter = SimpleDateFormat(
            decodeString(byteArrayOf(), 231),
            Locale.getDefault()
        )
        return formatter.format(Date())
    }

    private fun prefixedKey(key: String): String {
        return decodeString(byteArrayOf(), 123) + key
    }

    fun saveCount(key: String, count: Int): Boolean {
        // Overwrites the whole entry, so saving on a new day drops the previous day's count.
        PrefsUtil.putString(prefixedKey(key), "${currentDate()}_$count")
        return true
    }

    /**
     * Returns 0 for a missing value, a value that does not split into exactly two parts, a stale
     * date or a non-numeric count; for example, a stored value with today's date and count 3 gives
     * 3, and the same value from yesterday gives 0.
     */
    fun readCount(key: String): Int {
        val rawValue = PrefsUtil.getString(prefixedKey(key), "")

        if (rawValue.isEmpty()) {
            return 0
        }

        val parts = rawValue.split("_")

        if (parts.size != 2) {
            return 0
        }

        val dateStr = parts[0]
        val today = currentDate()

        if (today != dateStr) {
            return 0
        }

        val countStr = parts[1]
        return countStr.toIntOrNull() ?: 0
    }

    /**
     * Only reads the count and never increments it.
     */
    fun canShow(key: String): Boolean {
        val count = readCount(key)
        return isUnderLimit(count)
    }

    fun isUnderLimit(count: Int): Boolean {
        return count < LIMIT
    }

    // Counts one more opening of the host screen today.
    fun recordOpen(): Boolean = saveCount(OPEN_KEY, readCount(OPEN_KEY) + 1)

    private const val OPEN_KEY = "host_open"
}
