/*
 * Builds a fixed list of ten captioned detail rows for one app's cache record, working on the IO
 * dispatcher. Captions come from string resources and most values from the record. The package
 * name and the loaded app label come from application info fetched by the record's label. When
 * that info is missing, each falls back to a decoded string.
 */
package app.loader

import android.content.Context
import app.binding.base.holder.AppHolder
import app.bridge.ServiceLocator
import app.databinding.secondary.model.AppCacheInfo
import app.model2.FileEntry
import app.module.entry.PackageQueryService
import app.util.codec.text.decode.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppUsageCollector : ItemLoader() {
    override suspend fun loadItems(context: Context, cacheInfo: AppCacheInfo): List<FileEntry> = withContext(Dispatchers.IO) {
        val ctx = context
        val pm = ctx.applicationContext.packageManager

        // If the service lookup or the info query yields null, appInfo is null and both dependent
        // rows take their decoded fallbacks.
        val appInfo = statsProvider?.getApplicationInfo(ctx, cacheInfo.label)
        val categoryLabel = appInfo?.loadLabel(pm)?.toString() ?: decodeString(byteArrayOf(), 17)

        // Row order is fixed, and the record's label fills both the first and eighth rows.
        return@withContext listOf(
            FileEntry(AppHolder.application.getString(R.string.jdo), cacheInfo.label),
            FileEntry(AppHolder.application.getString(R.string.ud5), cacheInfo.cacheSize.toString()),
            FileEntry(AppHolder.application.getString(R.string.vaj), cacheInfo.path),
            FileEntry(AppHolder.application.getString(R.string.hlo), cacheInfo.folderCount.toString()),
            FileEntry(AppHolder.application.getString(R.string.dp2), cacheInfo.fileCount.toString()),
            FileEntry(AppHolder.application.getString(R.string.rfv), dateFormat.format(cacheInfo.updatedAt)),
            FileEntry(AppHolder.application.getString(R.string.bjo), dateFormat.format(cacheInfo.timestamp)),
            FileEntry(AppHolder.application.getString(R.string.q5m), cacheInfo.label),
            FileEntry(AppHolder.application.getString(R.string.e9z), appInfo?.packageName ?: decodeString(byteArrayOf(), 206)),
            FileEntry(AppHolder.application.getString(R.string.evw), categoryLabel)
        )
    }

    /**
     * Built on first use, with the locale current at that moment.
     */
    private val dateFormat by lazy { SimpleDateFormat(NativeStringDecoder.decodeString(byteArrayOf(), 211), Locale.getDefault()) }
    private val statsProvider by lazy { ServiceLocator.getService(PackageQueryService::class.java) }
}
