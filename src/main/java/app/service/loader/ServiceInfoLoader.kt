/*
 * Builds display rows for a song by asking a SongRepository for that song's services and mapping
 * each entry to an AdItem from its name and a localized string that includes its processName. The
 * repository is looked up through ServiceLocator once, on first use.
 */
package app.service.loader

import app.main.ui.info.model.AdItem
import app.main.common.di.ServiceLocator
import app.main.common.context.AppContext
import app.bundle.Song
import app.main.data.service.SongRepository

import android.content.Context

import com.dlsj.phonehelper.R

internal class ServiceInfoLoader : BaseLoader() {
    private val managerLazy = lazy {
        ServiceLocator.get(SongRepository::class.java)
    }

    override suspend fun loadItems(context: Context, item: Song): List<AdItem> {
        // A missing repository also yields an empty list.
        val manager = getManager() ?: return emptyList()
        // The repository may return no list at all; that yields no items.
        return manager.fetchServices(context, item.id)
            ?.map { info ->
                AdItem(
                    info.name,
                    AppContext.get().getString(
                        R.string.mks,
                        info.processName
                    )
                )
            } ?: emptyList()
    }

    fun getManager(): SongRepository? = managerLazy.value
}
