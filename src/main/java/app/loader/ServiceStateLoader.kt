/*
 * Maps the configuration entries reported for an app's label to file entries, and returns an empty
 * list if the query service or its result is null.
 */
package app.loader

import android.content.Context
import app.bridge.ServiceLocator
import app.databinding.secondary.model.AppCacheInfo
import app.model2.FileEntry
import app.model2.SortOrder
import app.module.entry.PackageQueryService

class ServiceStateLoader : ItemLoader() {

    val provider: PackageQueryService? by lazy {
        ServiceLocator.getService(PackageQueryService::class.java)
    }

    override suspend fun loadItems(context: Context, cacheInfo: AppCacheInfo): List<FileEntry> {
        val provider = provider ?: return emptyList()
        return provider.getConfigEntries(context, cacheInfo.label)?.map {
            // Enabled entries get Ascending sort order and all others get Descending.
            FileEntry(it.name, it.value,
                if (it.isEnabled()) SortOrder.Ascending else SortOrder.Descending)
        } ?: emptyList()
    }
}
