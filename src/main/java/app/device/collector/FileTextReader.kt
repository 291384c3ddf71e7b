/*
 * Reads a whole text file into one string, joining its lines with newline characters. Any failure
 * is printed and returned as null, and the path-based variant turns that null into an exception.
 */
package app.device.collector

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object FileTextReader {

    fun readFile(file: File?): String? {
        var reader: BufferedReader? = null
        var stream: FileReader? = null
        return try {
            val buffer = StringBuffer()
            stream = FileReader(file)
            reader = BufferedReader(stream)
            while (true) {
                // readLine strips every line terminator, so each line is re-terminated with '\n'
                // and the final one is dropped afterwards; for example, "a\r\nb\n" becomes "a\nb".
                val line = reader.readLine() ?: break
                buffer.append(line).append('\n')
            }
            if (buffer.isNotEmpty()) {
                buffer.deleteCharAt(buffer.length - 1)
            }
            buffer.toString()
        } catch (error: Exception) {
            error.printStackTrace()
            null
        } finally {
            // Each close has its own try, so a failure closing the reader still lets the stream
            // close.
            try {
                reader?.close()
            } catch (error: IOException) {
                error.printStackTrace()
            }
            try {
                stream?.close()
            } catch (error: IOException) {
                error.printStackTrace()
            }
        }
    }

    fun readFileByPath(filePath: String): String = readFile(File(filePath))!!
}
