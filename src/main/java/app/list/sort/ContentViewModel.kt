/*
 * Looks up an app's label for a query string and publishes it to observers, with loadContent
 * running the lookup in the view model's scope on the main thread.
 */
package app.list.sort

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bridge.ServiceLocator
import app.module.entry.PackageQueryService
import app.ui.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentViewModel : BaseViewModel() {
    private val resultData: Lazy<MutableLiveData<String?>> = lazy { MutableLiveData<String?>() }

    /**
     * Resolved on first access and may be null if no service is registered.
     */
    private val service: Lazy<PackageQueryService?> = lazy { ServiceLocator.getService(PackageQueryService::class.java) }

    val result: LiveData<String?>
        get() = mutableResult

    private val mutableResult: MutableLiveData<String?>
        get() = resultData.value

    private val queryService: PackageQueryService?
        get() = service.value

    fun loadContent(app: Context, query: String) {
        viewModelScope.launch(Dispatchers.Main) {
            System.currentTimeMillis()
            // With no service this yields null, and that null is still published.
            val result = queryService?.getAppLabel(app, query)
            // setValue needs the main thread, which the Main dispatcher provides.
            mutableResult.setValue(result)
        }
    }
}
