/*
 * Builds labelled detail rows for one download record. It looks up a query service lazily, fetches
 * the record by the given label, and turns each field that is present into a FileEntry titled with
 * a localized string. A missing service, a missing record or an absent field drops out instead of
 * failing.
 */
package app.loader

import android.content.Context
import app.bridge.ServiceLocator
import app.base.common.utils.AppContextHolder
import app.databinding.secondary.model.AppCacheInfo
import app.model2.FileEntry
import app.module.entry.PackageQueryService
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import java.text.SimpleDateFormat
import java.util.Locale

class RecordLoader : ItemLoader() {

    /**
     * Resolved once, on first access; a null result makes loadItems return an empty list.
     */
    val recordSourceLazy = lazy { ServiceLocator.getService(PackageQueryService::class.java) }
    val recordSource: PackageQueryService? by recordSourceLazy
    val dateFormatLazy =
        lazy { SimpleDateFormat(decodeString(byteArrayOf(), 24), Locale.getDefault()) }
    val dateFormat: SimpleDateFormat by dateFormatLazy
    override suspend fun loadItems(
        context: Context,
        downloadInfo: AppCacheInfo
    ): List<FileEntry> {
        // A missing service, or no record for downloadInfo.label, yields an empty list.
        val source = recordSource ?: return emptyList()
        val servicesInfo = source.getDownloadInfo(context, downloadInfo.label) ?: return emptyList()
        // Each absent field becomes null and filterNotNull removes it, so rows keep this fixed
        // order; a record with only title and version gives two entries.
        return listOf(
            servicesInfo.key?.let { FileEntry(AppContextHolder.getContext().getString(R.string.uan), it) },
            servicesInfo.fileSize?.let {
                FileEntry(AppContextHolder.getContext().getString(R.string.eqv), dateFormat.format(it))
            },
            servicesInfo.timestamp?.let {
                FileEntry(AppContextHolder.getContext().getString(R.string.dcl), dateFormat.format(it))
            },
            servicesInfo.category?.let { FileEntry(AppContextHolder.getContext().getString(R.string.xjd), it) },
            servicesInfo.title?.let { FileEntry(AppContextHolder.getContext().getString(R.string.vz9), it) },
            servicesInfo.sha256?.let { FileEntry(AppContextHolder.getContext().getString(R.string.pdp), it.hex()) },
            servicesInfo.sha1?.let { FileEntry(AppContextHolder.getContext().getString(R.string.p4_), it.hex()) },
            servicesInfo.version?.let { FileEntry(AppContextHolder.getContext().getString(R.string.dvz), it) },
            servicesInfo.author?.let { FileEntry(AppContextHolder.getContext().getString(R.string.gzn), it) },
            servicesInfo.description?.let { FileEntry(AppContextHolder.getContext().getString(R.string.j3y), it) }
        ).filterNotNull()
    }
}
