package app.battery.monitor

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * File operation utilities
 */
object FileUtils {
    
    /**
     * Read file content as string
     * @param path File path
     * @return File content as string
     */
    fun readFile(path: String): String {
        return readText(File(path))!!
    }
    
    /**
     * Read file as text
     * @param file File to read
     * @return File content as string, or null if reading failed
     */
    fun readText(file: File): String? {
        var reader: BufferedReader? = null
        var fileReader: FileReader? = null
        
        return try {
            val content = StringBuffer()
            fileReader = FileReader(file)
            reader = BufferedReader(fileReader)
            
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                content.append(line)
                content.append('\n')
            }
            
            if (content.isNotEmpty()) {
                content.deleteCharAt(content.length - 1)
            }
            
            content.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            closeQuietly(reader)
            closeQuietly(fileReader)
        }
    }
    
    /**
     * Close a resource silently
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
