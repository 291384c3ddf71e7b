/*
 * Groups file-system helpers: existence checks, recursive size, deletion and clearing of folder
 * trees, a content-URI access check, a file digest, a file copy, and the building of paths and
 * size strings. Overloads that take a path convert it through toFile, which maps null or empty
 * strings to null. The File overloads treat null as failure (false) or as zero size. Deletion is
 * depth-first and stops at the first failure, so a partly deleted tree can remain. Units, format
 * patterns and path segments all come from the decoder calls.
 */
package app.files

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.log2.Logger2 as AdLog
import app.util.text.codec.strings.TextDecoder
import bits.ext.and
import app.util.codec.StringDecoder
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object FileHelper {
    @JvmField
    val constantText: String = TextDecoder.decode(byteArrayOf(), 120)

    /**
     * Adds up the lengths of all regular files below the folder by recursion. A non-directory
     * gives 0, and a listing that returns null counts as empty. For example, a folder with a
     * 10-byte file and a subfolder holding a 5-byte file gives 15.
     */
    private fun directorySize(file: File): Long {
        var size: Long = 0
        if (!isExistingDirectory(file)) {
            return size
        }
        for (item:File in file.listFiles() ?: emptyArray()) {
            size += if (item.isDirectory) {
                directorySize(item)
            } else {
                item.length()
            }
        }
        return size
    }

    private fun fileSize(file: File?): Long {
        // Null paths, missing paths and paths that are not regular files all count as 0 bytes.
        if (file == null || !isExistingFile(file)) {
            return 0
        }
        return file.length()
    }

    /**
     * 删除指定文件
     *
     * @param file
     * @return true 不存在或删除成功  false 其他
     */
    private fun deleteFileIfExists(file: File?): Boolean {
        // A missing file counts as success. An existing directory returns false, because the
        // isFile test fails before delete is tried.
        return if (file == null) false else !file!!.exists() || file!!.isFile && file!!.delete()
    }

    private fun isMediaStoreUriAccessible(context:Context, path:String): Boolean {
        // Below Android Q the check is skipped and the path is treated as inaccessible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        val uri: Uri = try {
            Uri.parse(path)
        } catch (error:FileNotFoundException) {
            return false
        }
        var descriptor:AssetFileDescriptor? = null
        try {
            // Opening a descriptor is the access test itself: success means the content resolver
            // can reach the URI, and FileNotFoundException means it cannot.
            descriptor = context.contentResolver.openAssetFileDescriptor(
                uri,
                TextDecoder.decode(byteArrayOf(), 20)
            )
        } catch (error:FileNotFoundException) {
            descriptor = null
        }
        if (descriptor == null) {
            return false
        }
        try {
            // The descriptor was needed only for the test, so it is closed at once, and a failure
            // to close does not change the answer.
            descriptor.close()
        } catch (ignored:IOException) {

        }
        return true
    }

    /**
     * 删除指定文件夹及其内容
     *
     * @param file
     * @return true 不存在或删除成功  false 其他
     */
    private fun deleteDirectory(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (!file!!.exists()) {
            return true
        }
        if (!file!!.isDirectory) {
            return false
        }
        // When listFiles returns null, no child is removed, and the final delete decides the
        // result.
        val children = file!!.listFiles() ?: emptyArray()
        // Children are removed before the folder itself, because a folder that still has children
        // cannot be deleted. The first failure returns false and leaves the remaining children in
        // place.
        for (child in children) {
            when {
                child.isFile -> {
                    if (!child.delete()) {
                        return false
                    }
                }
                child.isDirectory -> {
                    if (!deleteDirectory(child)) {
                        return false
                    }
                }
            }
        }
        return file!!.delete()
    }

    /**
     * The path overloads all go through toFile, so a null or empty path returns false, or 0 for
     * getSize, without touching the disk.
     */
    fun delete(path: String?): Boolean {
        return delete(toFile(path))
    }

    fun clearFiles(path: String?): Boolean {
        return clearFiles(toFile(path))
    }

    fun clearDirectory(path: String?): Boolean {
        return clearDirectory(toFile(path))
    }

    fun clearDirectory(path: String?, filter: FileFilter?): Boolean {
        return clearDirectory(toFile(path), filter)
    }

    fun isExistingDirectory(path: String?): Boolean {
        return isExistingDirectory(toFile(path))
    }

    fun isExistingFile(path: String?): Boolean {
        return isExistingFile(toFile(path))
    }

    fun isPathAccessible(context: Context, path: String): Boolean {
        // A path that exists on disk is accessible at once; otherwise it is tried as a content
        // URI.
        val file: File = toFile(path) ?: return false
        if (file.exists()) {
            return true
        }
        return isMediaStoreUriAccessible(context, path)
    }

    fun getSize(path: String?): Long {
        return getSize(toFile(path))
    }

    fun toFile(path: String?): File? {
        // Null and empty paths both become null, and every caller treats null as failure.
        return if (path == null || path.isEmpty()) null else File(path)
    }

    fun getSize(file: File?): Long {
        if (file == null) {
            return 0
        }
        // Folders are summed recursively. Anything else goes to fileSize, so a missing path gives
        // 0.
        return if (file.isDirectory) directorySize(file) else fileSize(file)
    }

    fun getSizeUnit(size: Long): String {
        // Picks a unit by thresholds that mix 1000 and 1024. For example, 999 takes the first
        // branch, 1000 the second, and 1 048 576 000 the fourth.
        return when {
            size < 1000L -> {
                StringDecoder.decode(byteArrayOf(), 23)
            }
            size < 1024000L -> {
                TextDecoder.decode(byteArrayOf(), 207)
            }
            size < 1048576000L -> {
                TextDecoder.decode(byteArrayOf(), 73)
            }
            size < 1073741824000L -> {
                TextDecoder.decode(byteArrayOf(), 207)
            }
            else -> TextDecoder.decode(byteArrayOf(), 241)
        }
    }

    fun isFileAccessible(context: Context, file: File): Boolean {
        if (file.exists()) {
            return true
        }
        // Passes the absolute path to isPathAccessible, which checks existence again and then
        // tries the path as a content URI.
        return isPathAccessible(context, file.getAbsolutePath())
    }

    fun isExistingDirectory(file: File?): Boolean {
        return file != null && file.exists() && file.isDirectory
    }

    fun isExistingFile(file: File?): Boolean {
        return file != null && file.exists() && file.isFile
    }

    fun clearFiles(file: File?): Boolean {
        // FileOnlyFilter removes only the folder's direct regular files and keeps its subfolders.
        return clearDirectory(file, FileOnlyFilter())
    }

    fun clearDirectory(file: File?): Boolean {
        // AcceptAllFilter removes every child, files and subfolders alike, but keeps the folder
        // itself.
        return clearDirectory(file, AcceptAllFilter())
    }

    fun clearDirectory(file: File?, filter: FileFilter?): Boolean {
        if (file == null) {
            return false
        }
        // A null filter is treated as failure, not as accept-all.
        if (filter == null) {
            return false
        }
        // A missing folder counts as already cleared.
        if (!file!!.exists()) {
            return true
        }
        if (!file!!.isDirectory) {
            return false
        }
        val children = file!!.listFiles() ?: emptyArray()
        if (children.size == 0) {
            return true
        }
        for (child in children) {
            // Children that the filter rejects are skipped and are not counted as failures.
            if (!filter.accept(child)) {
                continue
            }
           when {
                child.isFile -> {
                    if (!child.delete()) {
                        return false
                    }
                }
                child.isDirectory -> {
                    if (!deleteDirectory(child)) {
                        return false
                    }
                }
            }
        }
        return true
    }


    class AcceptAllFilter : FileFilter {
        override fun accept(file: File?): Boolean {
            return true
        }
    }

    class FileOnlyFilter : FileFilter {
        override fun accept(file: File): Boolean {
            return file.isFile
        }
    }

    fun delete(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // Folders go through the recursive delete. Anything else, including a missing path, goes
        // through deleteFileIfExists, where a missing path counts as success.
        return if (file!!.isDirectory) deleteDirectory(file) else deleteFileIfExists(file)
    }

    /**
     * 计算文件的摘要
     *
     * @param fileName 文件路径
     * @return 十六进制摘要
     */
    fun computeFileDigest(fileName: String?): String {
        val hexBuilder = StringBuilder()
        try {
            // The file is read in 10 KB blocks. Any failure is printed and the method returns an
            // empty string, because hex digits are appended only after the whole file has been
            // read.
            val input = FileInputStream(File(fileName))
            val digest = MessageDigest.getInstance(StringDecoder.decode(byteArrayOf(109, 9, 62), 240))
            val buffer = ByteArray(1024 * 10)
            var len: Int
            while (input.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            input.close()
            val bytes = digest.digest()
            for (b in bytes) {
                // Masking with 0xFF turns a negative byte into 0..255, and a single digit is
                // padded, so each byte yields exactly two hex characters. For example, byte -1
                // becomes ff and 10 becomes 0a.
                var hexString = Integer.toHexString(b and 0xFF)
                if (hexString.length == 1) {
                    hexString = "0$hexString"
                }
                hexBuilder.append(hexString)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return hexBuilder.toString()
    }

     fun copyFile(sourcePath:String, newPath:String):Boolean {

        try{
            var file  = File(sourcePath)
            //原文件存在且保证可读
            var isOk = file.exists() && file.isFile() && file.canRead()
            // A source that is missing, is a folder or cannot be read returns false without
            // creating the target.
            if (!isOk){
                return false
            }else{
                var inputStream = FileInputStream(sourcePath)
                // FileOutputStream creates the target, or truncates it if it already exists.
                var outputStream = FileOutputStream(newPath)
                var tmp = 0
                var buffer = ByteArray(1024)
                // Copies in 1 KB blocks until read returns -1, writing only the bytes actually
                // read in each block.
                while (-1 != inputStream.read(buffer).also { tmp = it  }){
                    outputStream.write(buffer, 0, tmp)
                }
                inputStream.close()
                outputStream.flush()
                outputStream.close()
                return true
            }
        }catch (e:Exception){
            // Any exception is logged and the method returns false; by then the target may already
            // be partly written.
            AdLog.logDebugText(
                StringDecoder.decode(byteArrayOf(), 221),
                StringDecoder.decode(byteArrayOf(), 112) + e.message
            )
        }
        return false
    }
    /**
     * 拼接指定文件夹的路径
     *
     * @param folderName 文件夹名
     * @return 文件路径
     */
    fun buildFolderPath(folderName: String): String {
        return TextDecoder.decode(byteArrayOf(), 188) +
                "${java.io.File.separatorChar}${StringDecoder.decode(byteArrayOf(), 253)}${java.io.File.separatorChar}$folderName${java.io.File.separatorChar}${StringDecoder.decode(byteArrayOf(), 204)}"
    }
    /**
     * 获取外部存储路径
     *
     * @return 外部存储路径
     */
    fun getExternalStoragePath(): String {
        // 外部存储状态
        val state: String = Environment.getExternalStorageState()
        // Only the state equal to the decoded value yields the storage root. Any other state gives
        // an empty string, which the path builders below treat as unavailable.
        return if (state == TextDecoder.decode(byteArrayOf(), 35)) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            ""
        }
    }

    /**
     * 格式化文件大小
     *
     * @param size B
     * @return 格式化
     */
    fun formatSize(size: Long): String {
        val result: String
        // Chooses a pattern and a scale by range. Below 1000 the raw byte count is used; after
        // that come KB, MB, GB and TB, each split into a band below 10, a band below 100, and a
        // whole-number band. For example, 5000 bytes falls in the second band as 5000 / 1024 =
        // 4.88.
        if (size < 1000L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 89),
                size
            )
        } else if (size < 10240L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 108),
                size / 1024f
            )
        } else if (size < 102400L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 17),
                size / 1024f
            )
        } else if (size < 1024000L) {
            // toInt truncates, so 500 000 bytes gives 488, not 488.28.
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 113),
                (size / 1024f).toInt()
            )
        } else if (size < 10485760L) {
            // From here on the value is in MB; for example, 5 242 880 bytes gives 5.0.
            result = String.format(
                Locale.getDefault(),
                TextDecoder.decode(byteArrayOf(), 23),
                size / 1024f / 1024
            )
        } else if (size < 104857600L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 199),
                size / 1024f / 1024
            )
        } else if (size < 1048576000L) {
            result = String.format(
                Locale.getDefault(),
                TextDecoder.decode(byteArrayOf(), 163),
                (size / 1024f / 1024).toInt()
            )
        } else if (size < 10737418240L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 6),
                size / 1024f / 1024f / 1024f
            )
        } else if (size < 107374182400L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 245),
                size / 1024f / 1024f / 1024f
            )
        } else if (size < 1073741824000L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 70),
                (size / 1024f / 1024f / 1024f).toInt()
            )
        } else {
            // Anything from 1 073 741 824 000 bytes up is shown in TB.
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 247),
                size / 1024f / 1024f / 1024f / 1024f
            )
        }
        return result
    }

    /**
     * 格式化文件大小
     *
     * @param size B
     * @return 格式化
     */
    fun formatSizeAlt(size: Long): String {
        val result: String
        // Uses the same bands and the same arithmetic as formatSize; only the format patterns
        // differ.
        if (size < 1000L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 244),
                size
            )
        } else if (size < 10240L) {
            result = String.format(
                Locale.getDefault(),
                TextDecoder.decode(byteArrayOf(), 150),
                size / 1024f
            )
        } else if (size < 102400L) {
            result = String.format(
                Locale.getDefault(),
                TextDecoder.decode(byteArrayOf(), 35),
                size / 1024f
            )
        } else if (size < 1024000L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 72),
                (size / 1024f).toInt()
            )
        } else if (size < 10485760L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 110),
                size / 1024f / 1024
            )
        } else if (size < 104857600L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 104),
                size / 1024f / 1024
            )
        } else if (size < 1048576000L) {
            result = String.format(
                Locale.getDefault(),
                TextDecoder.decode(byteArrayOf(), 151),
                (size / 1024f / 1024).toInt()
            )
        } else if (size < 10737418240L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 236),
                size / 1024f / 1024f / 1024f
            )
        } else if (size < 107374182400L) {
            result = String.format(
                Locale.getDefault(),
                TextDecoder.decode(byteArrayOf(), 145),
                size / 1024f / 1024f / 1024f
            )
        } else if (size < 1073741824000L) {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 107),
                (size / 1024f / 1024f / 1024f).toInt()
            )
        } else {
            result = String.format(
                Locale.getDefault(),
                StringDecoder.decode(byteArrayOf(), 161),
                size / 1024f / 1024f / 1024f / 1024f
            )
        }
        return result
    }

    /**
     * 外部存储 应用根路径
     *
     * @return 本应用外部存储空间 根路径
     */
    fun getAppExternalDir(): String {
        val externalStoragePath = getExternalStoragePath()
        // Returns an empty string when external storage is unavailable. buildExternalFolderPath
        // and buildExternalFilePath then return an empty string as well.
        return if (externalStoragePath.isNotEmpty()) {
            "$externalStoragePath${java.io.File.separatorChar}${TextDecoder.decode(byteArrayOf(), 118)}${java.io.File.separatorChar}${StringDecoder.decode(byteArrayOf(), 26)}"
        } else {
            ""
        }
    }


    /**
     * 获取外部存储指定路径
     *
     * @param folderName 文件夹名
     * @return 文件路径
     */
    fun buildExternalFolderPath(folderName: String): String {
        val path = getAppExternalDir()
        return if (path.isNotEmpty()) {
            "$path${java.io.File.separatorChar}$folderName${java.io.File.separatorChar}${TextDecoder.decode(byteArrayOf(), 88)}"
        } else {
            ""
        }
    }
    /**
     * 获取外部存储文件路径
     *
     * @param fileName 文件名
     * @return 文件路径
     */
    fun buildExternalFilePath(fileName: String): String {
        val path = getAppExternalDir()
        return if (path.isNotEmpty()) "$path${java.io.File.separatorChar}$fileName" else ""
    }
}
