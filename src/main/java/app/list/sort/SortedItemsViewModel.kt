/*
 * Keeps a list of cached app entries in LiveData and hands it out sorted newest first.
 * loadSortedItems runs on the main dispatcher. It reuses the current list when that list holds
 * items, and otherwise asks a PackageQueryService found through ServiceLocator. It then sorts by a
 * timestamp chosen by the TabState and posts the result. Parcelable support writes nothing and
 * rebuilds an empty instance.
 */
package app.list.sort

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.viewmodel.BaseViewModel
import app.databinding.secondary.model.AppCacheInfo
import app.module.entry.PackageQueryService
import app.bridge.ServiceLocator
import app.tabs.TabState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SortedItemsViewModel() : BaseViewModel(), Parcelable {
    /**
     * The MutableLiveData is created on first access, and itemsData exposes it read-only to
     * observers.
     */
    private val itemsLazy = lazy { MutableLiveData<List<AppCacheInfo>>() }
    private val itemsLiveData get() = itemsLazy.value
    val itemsData: LiveData<List<AppCacheInfo>> get() = itemsLiveData

    /**
     * The service is looked up once, on first use, and may be null.
     */
    private val repositoryLazy = lazy {
        ServiceLocator.getService(PackageQueryService::class.java)
    }
    private val repository get() = repositoryLazy.value

    fun loadSortedItems(context: Context, sortMode: TabState = TabState.Idle) {
        viewModelScope.launch(Dispatchers.Main) {
            val sortedItems = run {
                val cached = itemsData.value
                // A non-empty list is reused and only sorted again in the new mode, so the service
                // is queried only when the list is null or empty.
                if (!cached.isNullOrEmpty()) {
                    cached
                } else {
                    val start = System.currentTimeMillis()
                    val loaded = repository?.getCacheInfos(context).also {
                        System.currentTimeMillis() - start
                    }
                    loaded
                }
            }?.let { items ->
                // Newest first; a failing key counts as 0
                System.currentTimeMillis().let {
                    // With updatedAt values 5 and 9 in Idle mode, the item with 9 comes first.
                    items.sortedByDescending { item ->
                        when (sortMode) {
                            TabState.Idle -> runCatching { item.updatedAt }.getOrDefault(0L)
                            TabState.Busy -> runCatching { item.lastModified }.getOrDefault(0L)
                        }
                    }
                }.also {
                    System.currentTimeMillis()
                }
            }

            // A null result, from a missing service or a null load, leaves the posted list
            // unchanged.
            if (sortedItems != null) {
                withContext(Dispatchers.Main) {
                    itemsLiveData.value = sortedItems
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Empty implementation
    }

    /**
     * Reads nothing from the parcel, which matches writeToParcel writing nothing.
     */
    constructor(parcel: Parcel) : this()

    companion object CREATOR : Parcelable.Creator<SortedItemsViewModel> {
        override fun createFromParcel(parcel: Parcel) = SortedItemsViewModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<SortedItemsViewModel>(size)
    }
}
