package app.base.common.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 文件工具类 - 统一管理文件操作逻辑
 *
 * 封装了文件操作的常用方法。
 */
object FileUtils {

    /**
     * 获取外部存储路径
     * @return 外部存储路径，如果SD卡不可用返回空字符串
     */
    fun getExternalStoragePath(): String {
        if (Environment.getExternalStorageState() == NativeStringDecoder.decode(byteArrayOf(), 202)) {
            return Environment.getExternalStorageDirectory().absolutePath
        }
        return ""
    }

    /**
     * 获取缓存目录
     * @param context 上下文
     * @return 缓存目录
     */
    fun getCacheDirectory(context: Context): File {
        return context.externalCacheDir ?: context.cacheDir
    }

    /**
     * 获取缓存文件路径
     * @param context 上下文
     * @return 缓存文件路径
     */
    fun getCacheFile(context: Context): File {
        return File(getCacheDirectory(context), NativeStringDecoder.decode(byteArrayOf(), 198))
    }
    
    /**
     * 判断文件是否存在
     * @param context 上下文
     * @param pathIn 文件路径或Uri字符串
     * @return 文件是否存在
     */
    fun exists(context: Context, pathIn: String): Boolean {
        val file = toFile(pathIn)
        if (file != null) {
            if (file.exists()) {
                return true
            }
            // Android 10 及以上再尝试按 Uri 打开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    val uri = Uri.parse(pathIn)
                    val inputStream = context.contentResolver.openAssetFileDescriptor(uri, decodeString(byteArrayOf(), 64)) ?: return false
                    inputStream.close()
                    return true
                } catch (e: FileNotFoundException) {
                    return false
                } catch (ignored: IOException) {
                    return true
                }
            }
        }
        return false
    }
    
    /**
     * 判断文件是否存在
     * @param context 上下文
     * @param file 文件对象
     * @return 文件是否存在
     */
    fun fileExists(context: Context, file: File): Boolean {
        if (file.exists()) return true
        return exists(context, file.absolutePath)
    }
    
    /**
     * 将String路径转换为File对象
     * @param pathStr 路径字符串
     * @return File对象，如果路径为空返回null
     */
    fun toFile(pathStr: String?): File? {
        return if (pathStr != null && pathStr.isNotEmpty()) File(pathStr) else null
    }
    
    /**
     * 获取文件大小
     * @param path 文件路径
     * @return 文件大小（字节）
     */
    fun sizeOf(path: String?): Long {
        val file = toFile(path)
        return sizeOf(file)
    }
    
    /**
     * 删除符合过滤条件的文件
     * @param path 目录路径
     * @param fileFilter 文件过滤器
     * @return 是否成功删除
     */
    fun deleteFiltered(path: String?, fileFilter: FileFilter?): Boolean {
        val file = toFile(path)
        return deleteFiltered(file, fileFilter)
    }
    
    /**
     * 删除目录下的所有文件（不删除子目录）
     * @param path 目录路径
     * @return 是否成功删除
     */
    fun deleteFiles(path: String?): Boolean {
        val file = toFile(path)
        return deleteFiles(file)
    }
    
    /**
     * 判断路径是否是目录
     * @param path 路径
     * @return 是否是目录
     */
    fun isDirectory(path: String?): Boolean {
        val file = toFile(path)
        return isDirectory(file)
    }
    
    /**
     * 清空指定目录下的所有内容
     * @param path 目录路径
     * @return 是否成功清除
     */
    fun clearDirectory(path: String?): Boolean {
        val file = toFile(path)
        return clearDirectory(file)
    }
    
    /**
     * 判断路径是否是普通文件
     * @param path 路径
     * @return 是否是普通文件
     */
    fun isRegularFile(path: String?): Boolean {
        val file = toFile(path)
        return isRegularFile(file)
    }
    
    /**
     * 删除指定路径的文件或目录
     * @param path 路径
     * @return 是否成功删除
     */
    fun delete(path: String?): Boolean {
        val file = toFile(path)
        return delete(file)
    }

    /**
     * 获取文件大小
     * @param file 文件对象
     * @return 文件大小（字节）
     */
    fun sizeOf(file: File?): Long {
        if (file == null) return 0
        return if (file.isDirectory) {
            directorySize(file)
        } else {
            fileSize(file)
        }
    }

    /**
     * 获取目录大小
     * @param dir 目录对象
     * @return 目录大小（字节）
     */
    private fun directorySize(dir: File): Long {
        var size: Long = 0
        if (isDirectory(dir)) {
            val files = dir.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    if (file.isDirectory) {
                        size += directorySize(file)
                    } else {
                        size += file.length()
                    }
                }
            }
        }
        return size
    }

    /**
     * 获取文件大小
     * @param file 文件对象
     * @return 文件大小（字节）
     */
    private fun fileSize(file: File?): Long {
        var size: Long = 0
        if (file != null && file.isFile) {
            size = file.length()
        }
        return size
    }

    /**
     * 删除文件或目录
     * @param file 文件或目录
     * @return 是否成功删除
     */
    fun delete(file: File?): Boolean {
        if (file == null) return false
        return if (file.isDirectory) {
            deleteDirectory(file)
        } else {
            deleteFile(file)
        }
    }

    /**
     * 删除目录及其内容
     * @param directory 目录
     * @return 是否成功删除
     */
    private fun deleteDirectory(directory: File?): Boolean {
        if (directory == null) return false
        if (!directory.exists()) return true
        if (!directory.isDirectory) return false

        val files = directory.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                when {
                    file.isFile -> {
                        if (!file.delete()) return false
                    }
                    file.isDirectory -> {
                        if (!deleteDirectory(file)) return false
                    }
                }
            }
        }
        return directory.delete()
    }

    /**
     * 删除文件
     * @param file 文件
     * @return 是否成功删除
     */
    private fun deleteFile(file: File?): Boolean {
        return file != null && (!file.exists() || (file.isFile && file.delete()))
    }

    /**
     * 过滤删除文件
     * @param rootFile 根目录
     * @param fileFilter 文件过滤器
     * @return 是否成功删除
     */
    fun deleteFiltered(rootFile: File?, fileFilter: FileFilter?): Boolean {
        if (rootFile == null || fileFilter == null) return false
        if (!rootFile.exists()) return true
        if (!rootFile.isDirectory) return false

        val files = rootFile.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (fileFilter.accept(file)) {
                    when {
                        file.isFile -> {
                            if (!file.delete()) return false
                        }
                        file.isDirectory -> {
                            if (!deleteDirectory(file)) return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 删除目录下的所有文件
     * @param directory 目录
     * @return 是否成功删除
     */
    fun deleteFiles(directory: File?): Boolean {
        return deleteFiltered(directory, object : FileFilter {
            override fun accept(file: File): Boolean {
                return file.isFile
            }
        })
    }

    /**
     * 清空目录
     * @param directory 目录
     * @return 是否成功清空
     */
    fun clearDirectory(directory: File?): Boolean {
        return deleteFiltered(directory, object : FileFilter {
            override fun accept(file: File?): Boolean {
                return true
            }
        })
    }

    /**
     * 判断是否是普通文件
     * @param file 文件对象
     * @return 是否是普通文件
     */
    fun isRegularFile(file: File?): Boolean {
        return file != null && file.exists() && file.isFile
    }

    /**
     * 判断是否是目录
     * @param directory 目录对象
     * @return 是否是目录
     */
    fun isDirectory(directory: File?): Boolean {
        return directory != null && directory.exists() && directory.isDirectory
    }
}
