/*
 * Resolves a relative path against the application context's files directory and reads the file
 * whole as UTF-8 text, through one shared instance.
 */
package app.common.base.util

import app.base.common.utils.AppContextHolder
import java.io.File

/** Reads the program's own files, by their path under its files folder. */
class FileHelper private constructor() {

    /** The file's text, or null when there is no such file. */
    fun readFileAsString(path: String): String? {
        val file = File(AppContextHolder.getContext().filesDir, path)
        // A missing path or a directory gives null; a read error on an existing file still throws.
        return if (file.isFile) file.readText() else null
    }

    companion object {
        @JvmStatic
        val instance = FileHelper()
    }
}
