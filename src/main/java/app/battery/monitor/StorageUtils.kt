/*
 * Reports storage capacity in two ways. fillStorageInfo reads the external storage directory's
 * total and free space and writes formatted text and a used percentage into a DeviceInfo. It then
 * adds the result of getTotalStorageSize. That method walks the storage volumes through
 * reflection, choosing a path by API level, and for some volumes asks totalBytesFor, which queries
 * StorageStatsManager by volume UUID. formatSize turns the summed byte count into one scaled
 * string using SIZE_UNITS.
 */
package app.battery.monitor

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.text.format.Formatter
import app.binding.base.holder.Logger2
import app.databinding.secondary.model.DeviceInfo
import app.util.codec.DecryptStringKt
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.util.Locale
import java.util.UUID

object StorageUtils {
    @JvmField
    val SIZE_UNITS = arrayOf(
        NativeStringDecoder.decode(byteArrayOf(), 143),
        DecryptStringKt.decrypt(byteArrayOf(), 240),
        NativeStringDecoder.decode(byteArrayOf(), 107),
        DecryptStringKt.decrypt(byteArrayOf(), 141),
        DecryptStringKt.decrypt(byteArrayOf(), 44)
    )

    /**
     * Returns the total bytes of the volume with the given UUID string, or of the default volume
     * when the string is null; -1 means a missing field or class, a null service or an IOException
     * from the stats query.
     */
    @SuppressLint("NewApi")
    fun totalBytesFor(context: Context, uuidString: String?): Long {
        return try {
            // A malformed string makes UUID.fromString throw IllegalArgumentException, which none
            // of the catches below handle, so it reaches the caller.
            val uuid = if (uuidString == null) {
                StorageManager.UUID_DEFAULT
            } else {
                UUID.fromString(uuidString)
            }
            // The !! turns a missing service into the NullPointerException caught below.
            context.getSystemService(StorageStatsManager::class.java)!!
                .getTotalBytes(uuid)
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
            -1
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            -1
        } catch (e: NullPointerException) {
            e.printStackTrace()
            -1
        } catch (e: IOException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Writes the external storage path into version, the total, free and used sizes as Formatter
     * text into region, brand and subtitle, and the used share in percent into locale.
     */
    fun fillStorageInfo(context: Context, info: DeviceInfo) {
        val storagePath: File = Environment.getExternalStorageDirectory()
        info.version = storagePath.absolutePath

        val totalBytes: Long = storagePath.totalSpace
        val freeBytes: Long = storagePath.freeSpace
        val usedBytes: Long = totalBytes - freeBytes

        val totalText: String = Formatter.formatFileSize(context, totalBytes)
        val usedText: String = Formatter.formatFileSize(context, usedBytes)
        val freeText: String = Formatter.formatFileSize(context, freeBytes)

        info.region = totalText
        info.brand = freeText
        info.subtitle = usedText
        // The percentage is truncated, not rounded: 64 GB total and 16 GB free give 48 / 64 * 100
        // = 75; a zero total yields NaN, which toInt turns into 0.
        info.locale = ((usedBytes.toDouble() / totalBytes * 100).toInt()).toString()

        // A failure in getTotalStorageSize leaves fingerprint empty instead of null.
        info.fingerprint = getTotalStorageSize(context).orEmpty()
    }

    // Sums the total space of the storage volumes, read through reflection on the storage service.
    @SuppressLint("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    fun getTotalStorageSize(context: Context): String? {
        return try {
            val storageManager: StorageManager =
                (context.getSystemService(DecryptStringKt.decrypt(byteArrayOf(), 11))
                    ?: throw NullPointerException(NativeStringDecoder.decode(byteArrayOf(), 34))) as StorageManager
            // The divisor only sets formatSize's scaling step: 1000 from API 26, 1024 below.
            val divisor: Float = if (Build.VERSION.SDK_INT >= 26) 1000.0f else 1024.0f
            var totalSize = 0L

            // Below API 23 the volumes come as an array from a reflected StorageManager method;
            // from 23 they come as a list of objects filtered by an int type field.
            if (Build.VERSION.SDK_INT < 23) {
                val volumes: Array<StorageVolume> =
                    (StorageManager::class.java.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 47)).invoke(storageManager)
                        ?: throw NullPointerException(DecryptStringKt.decrypt(byteArrayOf(), 44))) as Array<StorageVolume>
                var getPathMethod: Method? = null
                for (volume in volumes) {
                    // The path getter is looked up once on the first volume's class and reused for
                    // every later volume.
                    if (getPathMethod == null) {
                        getPathMethod = volume.javaClass.getDeclaredMethod(DecryptStringKt.decrypt(byteArrayOf(), 108))
                    }
                    // A null result becomes a NullPointerException, which the outer catch logs
                    // before returning null.
                    val pathFile: File = (getPathMethod!!.invoke(volume)
                        ?: throw NullPointerException(DecryptStringKt.decrypt(byteArrayOf(), 242))) as File
                    totalSize += pathFile.totalSpace
                }
            } else {
                val volumeList: List<Any> =
                    (StorageManager::class.java.getDeclaredMethod(DecryptStringKt.decrypt(byteArrayOf(), 66)).invoke(storageManager)
                        ?: throw NullPointerException(NativeStringDecoder.decode(byteArrayOf(), 0))) as List<Any>
                for (item in volumeList) {
                    // getField finds only public fields; type values other than 0 and 1 fall
                    // through the when and add nothing.
                    val typeInt: Int = item.javaClass.getField(DecryptStringKt.decrypt(byteArrayOf(), 206)).getInt(item)
                    when (typeInt) {
                        0 -> {
                            val primaryVolume = (item.javaClass.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 5)).invoke(item)
                                ?: throw NullPointerException(NativeStringDecoder.decode(byteArrayOf(), 22))) as Boolean
                            // A type 0 volume counts only when this boolean getter returns true.
                            if (primaryVolume) {
                                val pathFile: File = (item.javaClass.getDeclaredMethod(DecryptStringKt.decrypt(byteArrayOf(), 203)).invoke(item)
                                    ?: throw NullPointerException(NativeStringDecoder.decode(byteArrayOf(), 110))) as File
                                totalSize += pathFile.totalSpace
                            }
                        }
                        1 -> {
                            var volumeSize = 0L
                            // volumeSize stays 0 below API 25, and on 25 comes from a
                            // StorageManager method instead of from the volume.
                            if (Build.VERSION.SDK_INT >= 26) {
                                val uuidString = item.javaClass.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 184)).invoke(item) as? String
                                // totalBytesFor returns -1 on its caught failures; a malformed
                                // UUID string throws instead and ends in the outer catch.
                                volumeSize = totalBytesFor(context, uuidString)
                            } else if (Build.VERSION.SDK_INT >= 25) {
                                volumeSize = (StorageManager::class.java.getMethod(DecryptStringKt.decrypt(byteArrayOf(), 111)).invoke(storageManager)
                                    ?: throw NullPointerException(NativeStringDecoder.decode(byteArrayOf(), 217))) as Long
                            }
                            val envValue: Any = item.javaClass.getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 206)).invoke(item)
                                ?: throw NullPointerException(NativeStringDecoder.decode(byteArrayOf(), 42))
                            // Unless this getter returns true, the volume is skipped and
                            // volumeSize is dropped.
                            if (envValue as Boolean) {
                                val progName: Any = item.javaClass.getDeclaredMethod(DecryptStringKt.decrypt(byteArrayOf(), 239)).invoke(item)
                                    ?: throw NullPointerException(NativeStringDecoder.decode(byteArrayOf(), 98))
                                val progFile: File = progName as File
                                // When no size was obtained, volumeSize 0 makes the path's file
                                // system total count instead.
                                totalSize += if (volumeSize == 0L) progFile.totalSpace else volumeSize
                            }
                        }
                    }
                }
            }

            formatSize(totalSize.toFloat(), divisor)
        } catch (e: Exception) {
            // Any Exception, including failed reflection lookups and failed casts, is logged as a
            // warning and reported as null; Errors are not caught here.
            Logger2.logWarning(e.toString())
            null
        }
    }

    /**
     * Divides by divisor while the value exceeds it: 1,500,000 with divisor 1000 becomes 1500 at
     * index 1, then 1.5 at index 2, so SIZE_UNITS[2] is used; exactly 1000 stays at index 0
     * because the test is strict.
     */
    fun formatSize(sizeBytes: Float, divisor: Float): String {
        var value: Float = sizeBytes
        var unitIndex = 0
        // Scale down until the value fits, at most up to the last unit
        while (value > divisor && unitIndex < 4) {
            value /= divisor
            ++unitIndex
        }
        // The pattern is applied with the device's default locale, so any locale-sensitive parts
        // follow that setting.
        return String.format(
            Locale.getDefault(),
            DecryptStringKt.decrypt(byteArrayOf(), 129),
            value,
            SIZE_UNITS[unitIndex]
        )
    }
}
