/*
 * Lists the services that the query service reports for an app's label as file entries, and
 * returns an empty list when the service or its result is null.
 */
package app.loader

import android.content.Context
import app.base.common.utils.AppContextHolder
import app.bridge.ServiceLocator
import app.databinding.secondary.model.AppCacheInfo
import app.model2.FileEntry
import app.module.entry.PackageQueryService
import com.dlsj.phonehelper.R

class RunningServiceLoader : ItemLoader() {

    /**
     * Looked up once on first access; a null result is kept and never retried.
     */
    val provider: PackageQueryService? by lazy {
        ServiceLocator.getService(PackageQueryService::class.java)
    }

    override suspend fun loadItems(context: Context, cacheInfo: AppCacheInfo): List<FileEntry> {
        val provider = provider ?: return emptyList()
        return provider.getServices(context, cacheInfo.label)?.map {
            FileEntry(it.name, AppContextHolder.application.getString(R.string.xkj, it.processName))
        } ?: emptyList()
    }
}
