/*
 * After a 5000 ms delay, scheduleRefresh emits the repository's settings to eventFlow and a loaded
 * result to stateFlow. The scheduler is created lazily and closed in onCleared.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.bundle.Message
import app.bundle.ResultItem
import app.bundle.ProfileRecord
import app.data.Repository
import app.di.ServiceLocator
import app.key.RepositoryKey
import app.timer.TaskScheduler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SharedEventViewModel : BaseViewModel() {

    private val schedulerLazy = lazy { TaskScheduler() }
    fun getScheduler() = schedulerLazy.value

    private val repositoryLazy = lazy { ServiceLocator.get(Repository::class.java) }
    /**
     * Resolved through the service locator on first access; when null, both emissions are skipped.
     */
    private val stateHolder: Repository? by repositoryLazy

    val messageFlow = MutableSharedFlow<Message>()
    val eventFlow = MutableSharedFlow<ProfileRecord>()
    /**
     * These flows have no replay, so values emitted while nothing collects are dropped.
     */
    val stateFlow = MutableSharedFlow<ResultItem>()

    fun scheduleRefresh() {
        getScheduler().schedule(5000L) {
            // The timer callback launches into viewModelScope so the suspending emit calls can
            // run.
            viewModelScope.launch {
                stateHolder?.settings()?.let { eventFlow.emit(it) }
                stateHolder?.load(RepositoryKey.create(), null)?.let { stateFlow.emit(it) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        getScheduler().close()
    }
}
