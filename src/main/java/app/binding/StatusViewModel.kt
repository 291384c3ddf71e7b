/*
 * Looks up a ModuleEntry from ServiceLocator on first use and, when the timer callback from
 * scheduleRefresh runs, launches a coroutine that emits the entry's profile to itemFlow and its
 * resolveIntent result to stateFlow. Clearing the ViewModel cancels the timer.
 */
package app.binding

import androidx.lifecycle.viewModelScope
import app.ui.base.viewmodel.BaseViewModel
import app.base.common.utils.AppContextHolder
import app.bridge.ServiceLocator
import app.databinding.core.CoroutineTimer
import app.databinding.secondary.model.BookMetadata
import app.databinding.secondary.model.DeviceInfo
import app.bundle.ProfileRecord
import app.module.entry.ModuleEntry
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class StatusViewModel : BaseViewModel() {

    val scheduler by lazy { CoroutineTimer() }

    val itemFlow = MutableSharedFlow<ProfileRecord>()

    val deviceInfoFlow = MutableSharedFlow<DeviceInfo>()

    val stateFlow = MutableSharedFlow<BookMetadata>()

    /**
     * Kotlin's lazy caches the first lookup, including a null result, so a missing service is not
     * looked up again.
     */
    private val stateLazy = lazy {
        ServiceLocator.getService(ModuleEntry::class.java)
    }

    val state: ModuleEntry? by stateLazy

    // Publishes the current record and metadata once the timer fires.
    fun scheduleRefresh() {
        scheduler.schedule(5000L) {
            viewModelScope.launch {
                // These flows keep no replay, so collectors that subscribe after an emission miss
                // it.
                state?.profile?.let { itemFlow.emit(it) }
                state?.resolveIntent(AppContextHolder.application, null)?.let { stateFlow.emit(it) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        scheduler.cancel()
    }
}
