/*
 * Formats epoch milliseconds with a pattern in the default locale, creating a new formatter per
 * call.
 */
package app.databinding.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    fun format2(time: Long, dateFormat: String): String =
        SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(time))
}
