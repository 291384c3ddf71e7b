/*
 * Computes the device's total storage capacity and returns it as a formatted size string.
 * getTotalStorage reads volume entries from the StorageManager system service through reflection,
 * picking the path by SDK level, and sums their byte counts before handing the sum to formatSize.
 * From API 26 a volume's size can come from getTotalBytes2, which queries StorageStatsManager by
 * UUID. Any exception inside getTotalStorage is logged and turns into a null result.
 */
package app.config.lists.storage

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import app.binding.base.holder.Logger2
import app.util.codec.strings.text.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.util.Locale
import java.util.UUID

object StorageInfo {
    /**
     * formatSize indexes this array, so its length (five entries) caps how many times a size can
     * be divided.
     */
    @JvmField
    val units = arrayOf(
        NativeStringDecoder.decode(byteArrayOf(), 67),
        NativeStringDecoder.decode(byteArrayOf(), 110),
        decodeString(byteArrayOf(), 188),
        NativeStringDecoder.decode(byteArrayOf(), 243),
        decodeString(byteArrayOf(), 80)
    )

    /**
     * Divides by divisor while the value still exceeds it, moving one unit up each time and
     * stopping at the last unit. For example, 1,500,000 with divisor 1000 becomes 1500 at index 1,
     * then 1.5 at index 2. A value exactly equal to divisor is not divided, because the test is
     * strict.
     */
    fun formatSize(sizeBytes: Float, divisor: Float): String {
        var size = sizeBytes
        var unitIndex = 0
        while (size > divisor && unitIndex < units.size - 1) {
            size /= divisor
            unitIndex++
        }
        // The decoded format pattern receives the scaled size first and the unit string second,
        // and is formatted with the default locale.
        return java.lang.String.format(Locale.getDefault(), NativeStringDecoder.decode(byteArrayOf(), 250), size, units[unitIndex])
    }

    @SuppressLint("NewApi")
    fun getTotalBytes2(context: Context, uuidString: String?): Long {
        // A null uuidString selects UUID_DEFAULT. A malformed string makes UUID.fromString throw
        // IllegalArgumentException, which is not among the catches below.
        try {
            val uuid = uuidString?.let { UUID.fromString(it) } ?: android.os.storage.StorageManager.UUID_DEFAULT
            val statsManager = context.getSystemService(StorageStatsManager::class.java)
            return statsManager!!.getTotalBytes(uuid)
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached only when one of the caught errors occurred.
        return -1
    }

    @SuppressLint("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    fun getTotalStorage(context: Context): String? {
        return try {
            val storageManager = context.getSystemService(NativeStringDecoder.decode(byteArrayOf(), 36)) as StorageManager
            val sdkVersion = Build.VERSION.SDK_INT
            // Sizes are scaled by 1000 per step from API 26 and by 1024 on earlier versions.
            val divisorFactor = if (sdkVersion >= 26) 1000.0f else 1024.0f
            var totalBytes: Long = 0

            // Below API 23, each returned entry is cast to StorageVolume. The method looked up on
            // the first volume's class is reused for every later volume to obtain a File, and that
            // File's totalSpace is added.
            if (sdkVersion < 23) {
                // Older Android versions
                val volumes = StorageManager::class.java.getDeclaredMethod(decodeString(byteArrayOf(), 245)).invoke(storageManager) as Array<StorageVolume>
                var volumeMethod: Method? = null
                for (volume in volumes) {
                    if (volumeMethod == null) {
                        volumeMethod = volume.javaClass.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 157))
                    }
                    val volumeFile = volumeMethod!!.invoke(volume) as File
                    totalBytes += volumeFile.totalSpace
                }
            } else {
                // Newer Android versions
                val items = StorageManager::class.java.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 71)).invoke(storageManager) as List<Any>
                for (item in items) {
                    val itemType = item.javaClass.getField(decodeString(byteArrayOf(), 213)).getInt(item)
                    // The integer field read above picks the handling. Entries of type 0 or 1
                    // count only when their boolean check returns true, and any other type is
                    // skipped.
                    when (itemType) {
                        0 -> {
                            val flag = item.javaClass.getDeclaredMethod(decodeString(byteArrayOf(), 50)).invoke(item) as Boolean
                            if (flag) {
                                val file = item.javaClass.getDeclaredMethod(decodeString(byteArrayOf(), 159)).invoke(item) as File
                                totalBytes += file.totalSpace
                            }
                        }
                        1 -> {
                            var sizeBytes: Long = 0
                            // For type 1, the size comes from getTotalBytes2 on API 26 and later
                            // and from a StorageManager method on API 25. On older versions it
                            // stays 0.
                            if (sdkVersion >= 26) {
                                val uuid = item.javaClass.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 72)).invoke(item) as? String
                                sizeBytes = getTotalBytes2(context, uuid)
                            } else if (sdkVersion >= 25) {
                                sizeBytes = StorageManager::class.java.getMethod(NativeStringDecoder.decode(byteArrayOf(), 155)).invoke(storageManager) as Long
                            }
                            val flag = item.javaClass.getDeclaredMethod(decodeString(byteArrayOf(), 254)).invoke(item) as Boolean
                            if (flag) {
                                val file = item.javaClass.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 119)).invoke(item) as File
                                // Fall back to the file's total space when no size was found
                                if (sizeBytes == 0.toLong()) {
                                    sizeBytes = file.totalSpace
                                }
                                totalBytes += sizeBytes
                            }
                        }
                    }
                }
            }
            // The summed Long is converted to Float before formatting.
            formatSize(totalBytes.toFloat(), divisorFactor)
        } catch (e: Exception) {
            Logger2.logWarning(e.toString())
            null
        }
    }
}
