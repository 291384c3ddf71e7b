/*
 * Streams one entry out of a zip archive for a StringPair model, where the first element is the
 * archive path and the second is the entry name. For each request the loader pairs a ModelKey
 * built from the model with a new ZipStreamFetcher; the factory keeps no state and builds a new
 * loader on each call. The fetcher opens the archive, looks up the entry and opens its stream,
 * reporting the first failure to the callback and returning, or passing the stream on success. The
 * archive and the stream stay open in the fetcher's fields until cleanup closes them.
 */
package app.appinfo

import android.content.res.Resources
import app.media.loader.LoadPriority
import app.media.loader.load.AppSettings
import app.media.loader.load.DataSource
import app.media.loader.load.data.DataFetcher
import app.media.loader.load.model.PageRecordFactory
import app.media.loader.load.model.PageRecord
import app.media.loader.load.model.StringHasher
import app.media.loader.signature.ModelKey
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import java.io.InputStream
import java.util.zip.ZipFile

class ZipStreamLoader : PageRecord<StringPair, InputStream> {

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 68);
    }

    /**
     * Width, height and options are ignored, so the key depends only on the model and the same
     * path and entry give the same key at any requested size.
     */
    override fun buildLoadData(
        model: StringPair,
        width: Int,
        height: Int,
        options: AppSettings
    ): PageRecord.LoadData<InputStream> = PageRecord.LoadData(ModelKey(model), ZipStreamFetcher(model))

    /**
     * No model is rejected here; a bad path or a missing entry only fails later in loadData.
     */
    override fun handles(model: StringPair): Boolean = true

    class ZipStreamLoaderFactory : PageRecordFactory<StringPair, InputStream> {
        override fun build(multiFactory: StringHasher): PageRecord<StringPair, InputStream> =
            ZipStreamLoader()
        override fun teardown() {}
    }

    // Streams a single entry (model.second) out of the archive at model.first.
    class ZipStreamFetcher(private val model: StringPair) : DataFetcher<InputStream> {

        /**
         * Kept open after loadData because closing a ZipFile also closes the streams it opened,
         * which would break the stream handed to the callback.
         */
        private var zipFile: ZipFile? = null
        private var stream: InputStream? = null

        override fun loadData(
            priority: LoadPriority,
            callback: DataFetcher.DataCallback<in InputStream>
        ) {
            // A missing file or a non-zip file ends the load here with zipFile still null, so
            // cleanup has nothing to close for it.
            val zf = try { ZipFile(File(model.first)).also { zipFile = it } } catch (e: Exception) {
                if (app.log2.Logger2.isLoggable(decodeString(byteArrayOf(), 28), android.util.Log.DEBUG)) {
                    app.log2.Logger2.logErrorWithCause(decodeString(byteArrayOf(), 74), NativeStringDecoder.decodeString(byteArrayOf(), 68), e)
                }
                callback.onLoadFailed(e)
                return
            }

            // getEntry returns null for an absent name rather than throwing, so that case is
            // handled by the null check below.
            val entry = try {
                zf.getEntry(model.second)
            } catch (e: Exception) {
                if (app.log2.Logger2.isLoggable(decodeString(byteArrayOf(), 211), android.util.Log.DEBUG)) {
                    app.log2.Logger2.logErrorWithCause(decodeString(byteArrayOf(), 177), NativeStringDecoder.decodeString(byteArrayOf(), 232) + model.second + NativeStringDecoder.decodeString(byteArrayOf(), 47), e)
                }
                callback.onLoadFailed(e)
                return
            }

            // A missing entry is reported as Resources.NotFoundException naming the entry, while
            // the opened archive waits in zipFile for cleanup.
            if (entry == null) {
                val message = NativeStringDecoder.decodeString(byteArrayOf(), 149) + model.second + decodeString(byteArrayOf(), 63)
                if (app.log2.Logger2.isLoggable(NativeStringDecoder.decodeString(byteArrayOf(), 148), android.util.Log.DEBUG)) {
                    app.log2.Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 235), message)
                }
                callback.onLoadFailed(Resources.NotFoundException(message))
                return
            }

            // If this throws, stream stays null and only the archive is left for cleanup to close.
            try {
                stream = zf.getInputStream(entry)
            } catch (e: Exception) {
                if (app.log2.Logger2.isLoggable(NativeStringDecoder.decodeString(byteArrayOf(), 161), android.util.Log.DEBUG)) {
                    app.log2.Logger2.logErrorWithCause(NativeStringDecoder.decodeString(byteArrayOf(), 202), NativeStringDecoder.decodeString(byteArrayOf(), 206) + model.second + decodeString(byteArrayOf(), 226), e)
                }
                callback.onLoadFailed(e)
                return
            }

            callback.onDataReady(stream)
        }

        /**
         * The stream is closed before its archive, and each close has its own catch so a failure
         * on one does not skip the other; fields that are still null are skipped.
         */
        override fun cleanup() {
            try { stream?.close() } catch (_: Exception) {}
            try { zipFile?.close() } catch (_: Exception) {}
        }

        override fun cancel() {}
        override fun getDataClass(): Class<InputStream> = InputStream::class.java
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }
}
