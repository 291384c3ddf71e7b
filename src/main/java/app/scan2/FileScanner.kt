/*
 * Walks a directory tree recursively on the IO dispatcher and collects each file whose length lies
 * strictly inside a configurable byte range. Listeners are told about each match, and once more
 * when the scan ends. All state is shared in this singleton: the scanning and cancelled flags, the
 * result list and the size range, so call setSizeRangeMb before scan.
 */
package app.scan2

import app.binding.base.holder.Logger2
import app.util.codec.core.text.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileScanner {

    private val scanning = AtomicBoolean(false)
    /**
     * Cleared at the start of each scan and handed to onFinish as is.
     */
    val foundFiles = ArrayList<File>()
    private var listeners = mutableListOf<ScanListener>()

    // 文件大小范围（字节），只收集严格落在范围内的文件
    private var sizeRange = 0L..20L

    /**
     * Converts megabytes to bytes, e.g. min 1 and max 5 give 1048576..5242880.
     */
    fun setSizeRangeMb(min: Int, max: Int) {
        val minBytes = min * 1024 * 1024L
        val maxBytes = max * 1024 * 1024L
        sizeRange = minBytes..maxBytes
    }

    interface ScanListener {
        fun onFileFound(file: File)
        fun onFinish(files: List<File>)
    }

    fun addListener(listener: ScanListener) {
        // Duplicate registrations are ignored, so a listener receives each callback once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ScanListener) {
        listeners.remove(listener)
    }

    private val cancelled = AtomicBoolean(false)

    /**
     * A call made while another scan runs returns at once.
     */
    suspend fun scan(directory: File) {
        if (scanning.get()) return
        cancelled.set(false)
        foundFiles.clear()

        withContext(Dispatchers.IO) {
            scanning.set(true)
            scanDirectory(directory)
        }

        // A cancelled scan ends here without onFinish, since cancel has already cleared the
        // scanning flag.
        if (cancelled.get()) return

        scanning.set(false)
        listeners.forEach { it.onFinish(foundFiles) }
    }

    fun cancel() {
        cancelled.set(true)
        scanning.set(false)
    }

    private fun scanDirectory(dir: File) {
        // Checked once per directory, so after cancel the current listing still finishes but no
        // deeper directory is entered.
        if (cancelled.get()) return
        dir.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                scanDirectory(file)
            } else {
                Logger2.logWarning(
                    StringCodec.decodeString(byteArrayOf(), 42) + file.name +
                        NativeStringDecoder.decode(byteArrayOf(), 33) + file.length() +
                        NativeStringDecoder.decode(byteArrayOf(), 138) + sizeRange.first +
                        StringCodec.decodeString(byteArrayOf(), 17) + sizeRange.last
                )
                // Both bounds are exclusive, so with 1048576..5242880 a file of exactly 1048576
                // bytes is skipped.
                if (file.length() > sizeRange.first && file.length() < sizeRange.last) {
                    foundFiles.add(file)
                    listeners.forEach { it.onFileFound(file) }
                }
            }
        }
    }

    fun formatSize(bytes: Long): String {
        // Zero or negative sizes return a fixed string before any unit math.
        if (bytes <= 0) return NativeStringDecoder.decode(byteArrayOf(), 5)
        val units = arrayOf(
            NativeStringDecoder.decode(byteArrayOf(), 241),
            StringCodec.decodeString(byteArrayOf(), 33),
            NativeStringDecoder.decode(byteArrayOf(), 255),
            NativeStringDecoder.decode(byteArrayOf(), 157),
            StringCodec.decodeString(byteArrayOf(), 13)
        )
        // 截断法求单位索引
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
        // The unit index is the floor of log base 1024, so 1500000 bytes gives index 2 and a value
        // of about 1.43.
        return DecimalFormat(NativeStringDecoder.decode(byteArrayOf(), 119)).format(bytes / 1024.0.pow(digitGroups.toDouble())) + units[digitGroups]
    }
}
