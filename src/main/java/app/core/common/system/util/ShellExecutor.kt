/*
 * Runs a command through Runtime.exec and returns what it writes to standard output as one string.
 */
package app.core.common.system.util

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ShellExecutor {
    fun run(command: String): String {
        var result = ""
        try {
            val process = Runtime.getRuntime().exec(command)
            val buffer = StringBuffer()
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                buffer.append(line)
            }
            result = buffer.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }
}
