/*
 * Gathers every regular file under a directory into a shared list and reports each find, then the
 * full list, to listeners. scan walks the tree recursively on the IO dispatcher under the list's
 * lock, then has FileCategories regroup the list before the finish callbacks.
 */
package app.config.lists

import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.log10
import kotlin.math.pow

object FileScanner {

    interface ScanListener {
        fun onFileFound(file: File)
        fun onFinish(files: List<File>)
    }

    val scannedFiles = arrayListOf<File>()

    private var listeners = arrayListOf<ScanListener>()

    private var scanning = AtomicBoolean(false)
    @Volatile
    private var cancelled = AtomicBoolean(false)

    // Walks the directory tree on the IO dispatcher, then categorizes the results
    // and notifies listeners unless the scan was cancelled; a new scan waits for a
    // cancelled walk to end, and each scan keeps its own cancel flag
    suspend fun scan(directory: File) {
        // A second call while a scan is running returns at once without scanning anything.
        if (!scanning.compareAndSet(false, true)) return

        val cancelled = AtomicBoolean(false)
        this.cancelled = cancelled

        withContext(Dispatchers.IO) {
            synchronized(scannedFiles) {
                scannedFiles.clear()
                scanDirectory(directory, cancelled)
            }
        }

        // A cancelled scan skips categorizing and the finish callbacks; cancel has already cleared
        // the scanning flag.
        if (cancelled.get()) return

        // Must come after the walk, since the categories are built from scannedFiles.
        FileCategories.loadCategories()

        // Cleared before onFinish runs, so listeners already see isIdle as true.
        scanning.set(false)

        listeners.forEach { it.onFinish(scannedFiles) }
    }

    fun cancel() {
        cancelled.set(true)
        scanning.set(false)
    }

    fun addListener(listener: ScanListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ScanListener) {
        listeners.remove(listener)
    }

    fun isIdle(): Boolean {
        return !scanning.get()
    }

    private fun scanDirectory(directory: File, cancelled: AtomicBoolean) {
        // Checked once per directory, so a cancel stops the walk at the next directory entered;
        // listFiles gives null for unreadable folders, which are then skipped.
        if (cancelled.get()) return

        val children = directory.listFiles()

        children?.forEach {
            if (it.isDirectory) {
                scanDirectory(it, cancelled)
            } else {
                scannedFiles.add(it)
                listeners.forEach { listener ->
                    listener.onFileFound(it)
                }
            }
        }
    }

    // Formats a byte count using 1024-based units
    fun formatSize(size: Long): String {
        if (size <= 0) return NativeStringDecoder.decode(byteArrayOf(), 21)
        val units = arrayOf(
            NativeStringDecoder.decode(byteArrayOf(), 23),
            NativeStringDecoder.decode(byteArrayOf(), 78),
            decodeString(byteArrayOf(), 227),
            decodeString(byteArrayOf(), 150),
            NativeStringDecoder.decode(byteArrayOf(), 227)
        )
        // Integer base-1024 exponent: 1536 gives about 1.058, truncated to 1, so the output is
        // 1536 / 1024 = 1.5 formatted by the pattern, followed by units[1].
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val df = DecimalFormat(NativeStringDecoder.decode(byteArrayOf(), 215))
        return df.format(size / 1024.0.pow(digitGroups.toDouble())) + units[digitGroups]
    }
}
