/*
 * Reads system properties and text files. An unset or empty property becomes null, and any failed
 * read, such as a missing file or denied access, becomes an empty list.
 */
package app.device.collector

import java.io.File

/** The property and file reads of DeviceInfoCollector. */
object SystemInfoReader {
    /** The system property [key], or null when it is not set. */
    fun getValue(key: String): String? =
        DeviceInfoCollector.getSystemProperty(key, "").takeIf { it.isNotEmpty() }

    /**
     * Alias of getValue that gives exactly the same result.
     */
    fun readValue(key: String): String? = getValue(key)

    /** The lines of the file at [path]; none when it cannot be read. */
    fun getLines(path: String): List<String> =
        try {
            File(path).readLines()
        } catch (e: Exception) {
            emptyList()
        }
}
