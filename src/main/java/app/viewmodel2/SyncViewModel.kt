/*
 * Republishes a repository's message, settings record and result on three shared flows after a
 * scheduled delay. The network service and the repository are resolved lazily on first access, and
 * the service is closed when the view model is cleared.
 */
package app.viewmodel2

import app.core.common.key.RepositoryKey
import app.core.common.locator.ServiceLocator
import app.bundle.Message
import app.bundle.ResultItem
import app.bundle.ProfileRecord
import app.core.data.repository.Repository
import app.repository.NetworkService
import app.core.ui.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SyncViewModel : BaseViewModel() {
  private val serviceLazy = lazy { NetworkService() }
  /**
   * With no replay, a value emitted while nothing collects is dropped, so observers must subscribe
   * before the refresh fires.
   */
  private val stateFlow = MutableSharedFlow<ProfileRecord>()
  private val messageFlow = MutableSharedFlow<Message>()
  private val resultFlow = MutableSharedFlow<ResultItem>()
  private val repositoryLazy: Lazy<Repository?> = lazy {
    ServiceLocator.instance.get(Repository::class.java) as Repository?
  }

  companion object {
    fun repositoryOf(vm: SyncViewModel) = vm.getRepository()
  }

  fun getRepository() = repositoryLazy.value

  // After a 5 s delay, pushes the repository's message, settings and result to their flows.
  fun scheduleRefresh() {
    getService().schedule(5000) {
      viewModelScope.launch {
        // Without a registered repository the job ends and no flow receives anything.
        val repo = repositoryOf(this@SyncViewModel) ?: return@launch
        // The emits run in order, and a null result skips only its own flow.
        repo.fetchMessage(RepositoryKey.current())?.let { messageFlow.emit(it) }
        repo.loadSettings()?.let { stateFlow.emit(it) }
        repo.fetchResult(RepositoryKey.current(), null)?.let { resultFlow.emit(it) }
      }
    }
  }

  fun getStateFlow() = stateFlow

  fun getMessageFlow() = messageFlow

  fun getResultFlow() = resultFlow
  fun getService() = serviceLazy.value

  override fun onCleared() {
    super.onCleared()
    getService().close()
  }
}
