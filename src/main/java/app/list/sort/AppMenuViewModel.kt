/*
 * Publishes the app the detail page shows and caches each level's rows until the next app is
 * posted. loadItems serves a level from that cache or from the loader its number picks, and
 * summary builds header actions from the published app.
 */
package app.list.sort

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.databinding.secondary.model.AppCacheInfo
import app.loader.AppUsageCollector
import app.loader.LoadLevel
import app.loader.RecordLoader
import app.loader.RunningServiceLoader
import app.loader.ServiceStateLoader
import app.model2.FileEntry
import app.model2.MenuItem
import app.ui.base.viewmodel.BaseViewModel
import com.dlsj.phonehelper.R
import java.util.concurrent.ConcurrentHashMap

/**
 * One app's details by level: the app the detail page posts, and each level's rows from its loader
 * (basic facts, permissions, services, signatures), loaded once per app.
 */
class AppMenuViewModel : BaseViewModel() {
    private val itemsData = MutableLiveData<AppCacheInfo>()
    val items: LiveData<AppCacheInfo> get() = itemsData

    /**
     * Keyed by level alone, so rows cached for one app come back for any app passed to loadItems
     * until postValue clears them.
     */
    private val loaded = ConcurrentHashMap<Int, List<FileEntry>>()

    fun postValue(app: AppCacheInfo) {
        // Clearing first means no cached rows of the previous app survive once observers see the
        // new one; setting value needs the main thread.
        loaded.clear()
        itemsData.value = app
    }

    suspend fun loadItems(context: Context, level: Int, app: AppCacheInfo): List<FileEntry> =
        loaded[level] ?: when (level) {
            LoadLevel.Unknown.level -> AppUsageCollector().loadItems(context, app)
            LoadLevel.Low.level -> ServiceStateLoader().loadItems(context, app)
            LoadLevel.Medium.level -> RunningServiceLoader().loadItems(context, app)
            else -> RecordLoader().loadItems(context, app)
        }.also { loaded[level] = it }

    /** The header's actions for the posted app: open it, and its system settings page. */
    fun summary(fragment: Fragment): List<MenuItem> {
        val app = items.value ?: return emptyList()
        // The app's label is used as the package name for both actions.
        val packageName = app.label
        return listOf(
            MenuItem(fragment.getString(R.string.app_menu_open), R.drawable.app_menu_open, Runnable {
                // If the package has no launch intent, tapping does nothing.
                fragment.requireContext().packageManager.getLaunchIntentForPackage(packageName)
                    ?.let { fragment.startActivity(it) }
            }),
            MenuItem(fragment.getString(R.string.app_menu_settings), R.drawable.app_menu_settings, Runnable {
                fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }),
        )
    }
}
