/*
 * Keeps one shared set of LiveData for connection status, the selected server, saved Wi-Fi results
 * and events, filled from a WifiScanner-backed repository. Loads run as IO-dispatcher coroutines
 * launched in a MainScope and publish with postValue, so observers get results later and off the
 * caller's thread. refresh starts both loads, and some events also reload status before they are
 * posted. findConnected reads only the last delivered list.
 */
package app.wifi.scan.monitor

import android.net.Network
import androidx.lifecycle.MutableLiveData
import app.wifi.scan.model.ConnectionStatus
import app.wifi.scan.model.EventData
import app.wifi.scan.model.EventType
import app.wifi.scan.model.SelectedServer
import app.wifi.scan.model.WifiScanResult
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The private constructor leaves the companion's instance as the only way to get an AdEvent.
 */
class AdEvent private constructor() {

    val repository: WifiScanRepository by lazy {
        WifiScanner()
    }

    val scope: CoroutineScope by lazy {
        MainScope()
    }

    private val statusLiveData = MutableLiveData<ConnectionStatus>()
    private val selectedLiveData = MutableLiveData<SelectedServer>()
    private val itemsLiveData = MutableLiveData<List<WifiScanResult>>()
    private val eventLiveData = MutableLiveData<EventData>()

    val status get() = statusLiveData

    val selected get() = selectedLiveData

    val items get() = itemsLiveData

    val events get() = eventLiveData

    fun selectItem(item: SelectedServer) {
        selectedLiveData.postValue(item)
    }

    fun refresh() {
        loadForNetwork()
        loadItems()
    }

    // Load status for current or specific network
    fun loadForNetwork(network: Network? = null) {
        scope.launch(Dispatchers.IO) {
            val s = repository.requestNetworkInfo(network)
            val previous = status.value
            status.postValue(s)
        }
    }

    // Load saved items
    fun loadItems() {
        scope.launch(Dispatchers.IO) {
            // A null result posts nothing, so observers keep the previous list instead of seeing
            // it cleared.
            val list = repository.loadSavedWifi() ?: return@launch
            items.postValue(list)
        }
    }
    fun postEvent(type: EventType, flag: Boolean, statusCode: Int = 0, data: String = "") {
        // these event types also refresh the connection status
        if (type == EventType.childViews || type == EventType.clickListener) {
            loadForNetwork()
        }
        eventLiveData.postValue(EventData(type, flag, statusCode, data))
    }

    fun findConnected(): WifiScanResult? {
        // value can lag a pending postValue, so a load still in flight is not seen; the first
        // connected entry in list order wins, else null.
        itemsLiveData.value?.let { list ->
            for (it in list) {
                if (it.isConnected()) return it
            }
        }
        return null
    }

    companion object {
        val instance: AdEvent
            get() = instanceLazy.value

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads of instance build a
         * single AdEvent.
         */
        private val instanceLazy = lazy { AdEvent() }

        @JvmField
        val encodedTag: String = NativeStringDecoder.decodeString(byteArrayOf(), 158)
    }
}
