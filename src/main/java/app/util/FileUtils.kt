/*
 * Sizes, checks and deletes files and directory trees given as File objects or path strings, and
 * resolves storage and cache locations. Each path-string entry point turns the string into a File
 * through toFile, which yields null for null or empty input; the File-based methods then treat
 * null as a false or zero result. Deletion walks a tree depth first, deleting children before
 * their parent directory, and stops at the first failure. A failed call can therefore leave part
 * of a tree already removed. Existence checks fall back to opening the path as a content URI when
 * no file is found there.
 */
package app.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.strings.StringCipher
import com.mt.t.StringDecoder
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.io.IOException

object FileUtils {
    
    // FileOnlyFilter - accepts only regular files
    private class FileOnlyFilter : FileFilter {
        /**
         * Used by deleteFilesInDirectory, so subdirectories are never selected and survive with
         * all their contents.
         */
        override fun accept(pathname: File): Boolean {
            return pathname.isFile
        }
    }

    // AcceptAllFilter - accepts all files and directories
    private class AcceptAllFilter : FileFilter {
        /**
         * Used by clearDirectory; since every child passes, subdirectories are removed whole
         * through deleteDirectory.
         */
        override fun accept(pathname: File): Boolean {
            return true
        }
    }

    private fun deleteFileSafely(file: File?): Boolean {
        // A path that does not exist counts as successfully deleted, while an existing directory
        // yields false because only regular files are deleted here.
        return file != null && (!file.exists() || file.isFile && file.delete())
    }

    private fun getFileSize(target: File?): Long {
        // Missing paths and directories report 0 instead of whatever length() would return for
        // them.
        return if (target != null && isRegularFile(target)) target.length() else 0L
    }

    fun getSize(target: File?): Long {
        if (target == null) return 0L
        return if (target.isDirectory) {
            directorySize(target)
        } else {
            getFileSize(target)
        }
    }

    /**
     * Recursively sums the lengths of all files under the directory, and directories themselves
     * add nothing of their own. A subdirectory whose listFiles returns null adds 0.
     */
    private fun directorySize(directory: File?): Long {
        var total = 0L
        if (!isExistingDirectory(directory)) return 0L
        
        val children = directory?.listFiles()
        if (children != null && children.isNotEmpty()) {
            val size = children.size
            for (i in 0..<size) {
                val child = children[i]
                // Example: a directory holding a 10-byte file and a subdirectory with a 5-byte
                // file totals 10 + 5 = 15.
                total += if (child.isDirectory) {
                    directorySize(child)
                } else {
                    child.length()
                }
            }
        }
        return total
    }

    fun clearDirectory(directory: File?): Boolean {
        val filter = AcceptAllFilter()
        return deleteFilteredFiles(directory, filter)
    }

    fun deleteFilesInDirectory(directory: File?): Boolean {
        val filter = FileOnlyFilter()
        return deleteFilteredFiles(directory, filter)
    }

    fun deleteFilteredFiles(directory: File?, filter: FileFilter?): Boolean {
        if (directory == null || filter == null) return false
        // A missing directory leaves nothing to delete and counts as success, while a path that
        // exists but is not a directory is a failure.
        if (!directory.exists()) return true
        if (!directory.isDirectory) return false
        
        val children = directory.listFiles()
        if (children != null && children.isNotEmpty()) {
            val size = children.size
            for (i in 0..<size) {
                val child = children[i]
                // An accepted subdirectory is deleted whole, and the filter is not applied to
                // anything inside it.
                if (filter.accept(child)) {
                    if (child.isFile) {
                        // Returns at the first failed deletion, leaving later children untouched.
                        if (!child.delete()) return false
                    } else if (child.isDirectory) {
                        if (!deleteDirectory(child)) return false
                    }
                }
            }
        }
        return true
    }

    private fun deleteDirectory(directory: File?): Boolean {
        if (directory == null) return false
        if (!directory.exists()) return true
        if (!directory.isDirectory) return false
        
        val children = directory.listFiles()
        if (children != null && children.isNotEmpty()) {
            val size = children.size
            for (i in 0..<size) {
                val child = children[i]
                if (child.isFile) {
                    if (!child.delete()) return false
                } else if (child.isDirectory) {
                    if (!deleteDirectory(child)) return false
                }
            }
        }
        // The directory is deleted only after its children, because File.delete removes only empty
        // directories.
        return directory.delete()
    }

    fun toFile(path: String?): File? {
        return if (path != null && !path.isEmpty()) File(path) else null
    }

    fun isRegularFile(file: File?): Boolean {
        return file != null && file.exists() && file.isFile
    }

    fun isExistingDirectory(directory: File?): Boolean {
        return directory != null && directory.exists() && directory.isDirectory
    }

    fun fileExists(context: Context, file: File): Boolean {
        // Falls back to pathExists with the absolute path, which can still succeed through the
        // content URI check.
        return if (file.exists()) true else pathExists(context, file.absolutePath)
    }

    fun pathExists(context: Context, path: String): Boolean {
        val file = toFile(path)
        return if (file != null) {
            // A string that names no existing file is parsed as a URI and tried with the content
            // resolver.
            if (file.exists()) true else canOpenContentUri(context, path)
        } else {
            false
        }
    }

    fun isExistingDirectoryPath(path: String?): Boolean {
        return isExistingDirectory(toFile(path))
    }

    fun isRegularFilePath(path: String?): Boolean {
        return isRegularFile(toFile(path))
    }

    fun delete(path: String?): Boolean {
        return delete(toFile(path))
    }

    fun delete(file: File?): Boolean {
        if (file == null) return false
        return if (file.isDirectory) {
            deleteDirectory(file)
        } else {
            deleteFileSafely(file)
        }
    }

    fun clearDirectoryPath(path: String?): Boolean {
        return clearDirectory(toFile(path))
    }

    @Suppress("deprecation")
    fun getExternalStoragePath(): String {
        val state = Environment.getExternalStorageState()
        // The storage state is compared with a decoded constant, and any other state yields an
        // empty string instead of a path.
        val mounted = StringCipher.decode(byteArrayOf(), 89)
        return if (state == mounted) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            ""
        }
    }

    fun getAppCacheDir(context: Context): File {
        val cacheDir = getCacheDirectory(context)
        // The subdirectory name is decoded at runtime, and the directory is only named here, not
        // created.
        val cacheSubDir = StringDecoder.decode(byteArrayOf(), 206)
        return File(cacheDir, cacheSubDir)
    }

    fun getCacheDirectory(context: Context): File {
        val external = context.externalCacheDir
        // Prefers app-specific external cache storage and falls back to the internal cacheDir when
        // externalCacheDir is null.
        return external ?: context.cacheDir
    }

    fun deleteFilesIn(path: String?): Boolean {
        return deleteFilesInDirectory(toFile(path))
    }

    fun getSizeOfPath(path: String?): Long {
        return getSize(toFile(path))
    }

    fun clearDirectoryFiltered(path: String?, filter: FileFilter?): Boolean {
        return deleteFilteredFiles(toFile(path), filter)
    }

    private fun canOpenContentUri(context: Context, path: String): Boolean {
        // Below Android Q the URI check is skipped and the path is reported as absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        val uri = Uri.parse(path)
        val resolver = context.contentResolver
        // The access mode passed to openAssetFileDescriptor is decoded at runtime.
        val mode = StringDecoder.decode(byteArrayOf(), 197)
        
        val fd: AssetFileDescriptor? = try {
            resolver.openAssetFileDescriptor(uri, mode)
        } catch (e: FileNotFoundException) {
            null
        }
        
        return if (fd == null) {
            false
        } else {
            try {
                // The descriptor is opened only to prove that the content is reachable, so it is
                // closed at once and a close failure does not change the result.
                fd.close()
            } catch (e: IOException) {
                // ignored
            }
            true
        }
    }
}
