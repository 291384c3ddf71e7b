/*
 * Loads songs from a repository found through the service locator, sorts them by duration or date
 * added with the largest key first, and publishes the result through LiveData. Only the first
 * call, or a call made while the list is empty, fetches; later calls re-sort the list already
 * published. Parceling stores nothing, so an instance created from a parcel starts with no songs.
 */
package app.tracks.viewmodel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.music.common.viewmodel.BaseViewModel
import app.bundle.Song
import app.music.data.repository.SongRepository
import app.music.di.locator.ServiceLocator
import app.music.ui.tracks.SortOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that loads songs through [SongRepository], sorts them in descending order of the
 * key chosen by [SortOrder] and emits the result.
 */
class TrackListViewModel : BaseViewModel(), Parcelable {
    /**
     * The repository is looked up on first use, and it may be null.
     */
    private val repositoryLazy = lazy {
        ServiceLocator.get(SongRepository::class.java)
    }
    private val songsLazy = lazy { MutableLiveData<List<Song>>() }

    private val repository: SongRepository? get() = repositoryLazy.value
    private val songsLiveData: MutableLiveData<List<Song>> get() = songsLazy.value
    val songs: LiveData<List<Song>> get() = songsLiveData

    constructor(parcel: Parcel) : this()

    fun loadSongs(context: Context, sortOrder: SortOrder = SortOrder.DURATION) {
        // A key that cannot be read counts as 0.
        fun Song.sortKey(): Long = when (sortOrder) {
            // If reading the key throws, it counts as 0, so with durations 300, 120 and an
            // unreadable one the order becomes 300, 120, unreadable.
            SortOrder.DURATION -> runCatching { duration }.getOrDefault(0L)
            SortOrder.DATE_ADDED -> runCatching { dateAdded }.getOrDefault(0L)
        }

        viewModelScope.launch(Dispatchers.Main) {
            val cached = if (songs.value.isNullOrEmpty()) {
                val start = System.currentTimeMillis()
                val list = repository?.fetchSongs(context)
                val duration = System.currentTimeMillis() - start
                list
            } else {
                songs.value
            }

            // The sort is stable, so songs with equal keys keep the order in which they were
            // fetched.
            val sorted = cached
                ?.sortedWith(compareByDescending { it.sortKey() })

            // A null list, from a missing repository or a null fetch, leaves the value already
            // published in place.
            if (sorted != null) {
                withContext(Dispatchers.Main) {
                    songsLiveData.value = sorted
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No state to persist.
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrackListViewModel> {
        /**
         * The parcel's contents are ignored, and a fresh empty instance is returned.
         */
        override fun createFromParcel(parcel: Parcel): TrackListViewModel = TrackListViewModel(parcel)
        override fun newArray(size: Int): Array<TrackListViewModel?> = arrayOfNulls(size)
    }
}
