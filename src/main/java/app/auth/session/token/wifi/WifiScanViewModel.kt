/*
 * Builds the key/value rows of a network details screen from the CheckConfigHolder readings and
 * publishes them on resultItems. refreshAll and refreshNetworkInfo build their rows on the Default
 * dispatcher and then assign the finished list on the Main dispatcher, so observers see one
 * complete list per refresh. The live flag picks between readings from the holder and fixed
 * strings from decodeString. buildWifiItems calls findSecurityType to compare the current
 * connection with the WifiManager scan results.
 */
package app.auth.session.token.wifi

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.wifi.scan.model.WifiNetworkKey
import app.net.monitor.CheckConfigHolder
import app.auth.session.token.network.NetworkInfoMode
import app.ui.base.viewmodel.BaseViewModel
import app.util.codec.strings.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WifiScanViewModel : BaseViewModel() {

    /**
     * The holder is fetched on first access, which happens inside a Default-dispatcher block.
     * buildNetworkItems always reads savedNetworkIds from it, even when live is false.
     */
    private val wifiHelper by lazy {
        CheckConfigHolder.instance()
    }

    /**
     * Each refresh replaces the whole list, so calling refreshNetworkInfo after refreshAll drops
     * the Wi-Fi rows.
     */
    val resultItems = MutableLiveData<List<WifiNetworkKey>>()

    /**
     * 刷新所有网络信息
     */
    fun refreshAll(live: Boolean = NetworkInfoMode.defaultLive()) {
        // The list is filled off the main thread and published only after withContext returns.
        // LiveData's value setter must run on the main thread, which is why the assignment sits in
        // the Main-launched coroutine.
        val array = ArrayList<WifiNetworkKey>()
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                array.clear()
                val netWorkItems = buildNetworkItems(live)
                val wifiItems = buildWifiItems(live)
                // Network rows are built first but added after the Wi-Fi rows, so the Wi-Fi rows
                // appear at the top.
                array.addAll(wifiItems)
                array.addAll(netWorkItems)
            }
            resultItems.value = array
        }
    }

    /**
     * 刷新网络信息
     */
    fun refreshNetworkInfo(live: Boolean = NetworkInfoMode.defaultLive()) {
        val array = ArrayList<WifiNetworkKey>()
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                array.clear()
                val netWorkItems = buildNetworkItems(live)
                array.addAll(netWorkItems)
            }
            resultItems.value = array
        }
    }

    /**
     * The rows come out in this order: IP, gateway, DNS, subnet mask, DHCP server, one row per
     * saved network id, then status.
     */
    private fun buildNetworkItems(live: Boolean): ArrayList<WifiNetworkKey> {
        val array = ArrayList<WifiNetworkKey>()
        val ipAddress =
            if (live) wifiHelper.ipAddress() else decodeString(byteArrayOf(), 110)
        val gateWay = if (live) wifiHelper.gateway() else decodeString(byteArrayOf(), 182)
        val dns = if (live) wifiHelper.dns() else decodeString(byteArrayOf(), 155)
        val subnetMask = if (live) wifiHelper.subnet() else decodeString(byteArrayOf(), 187)
        val dhcpServer = if (live) wifiHelper.server() else decodeString(byteArrayOf(), 58)
        // In live mode the status depends only on isEnabled. Otherwise it is a fixed string.
        val status = if (live) {
            if (wifiHelper.isEnabled()) {
                decodeString(byteArrayOf(), 119)
            } else {
                decodeString(byteArrayOf(), 61)
            }
        } else {
            NativeStringDecoder.decodeString(byteArrayOf(), 106)
        }
        // This is read in both modes. A null result adds no per-network rows.
        val savedInternet = wifiHelper.savedNetworkIds()
        array.add(0, WifiNetworkKey(decodeString(byteArrayOf(), 237), ipAddress))
        array.add(
            WifiNetworkKey(
                decodeString(byteArrayOf(), 24), gateWay, decodeString(byteArrayOf(), 164)
            )
        )
        array.add(WifiNetworkKey(NativeStringDecoder.decodeString(byteArrayOf(), 130), dns))
        array.add(WifiNetworkKey(decodeString(byteArrayOf(), 74), subnetMask))
        array.add(WifiNetworkKey(NativeStringDecoder.decodeString(byteArrayOf(), 255), dhcpServer))
        savedInternet?.let {
            for (index in it.indices) {
                // The key suffix is the list position, not the id. For savedNetworkIds [0, 3], the
                // keys end in 0 and 1. The first value is a fixed string and the second is
                // networkTypeName(3).
                val key = decodeString(byteArrayOf(), 153) + index
                val realType = it[index]
                val value =
                    if (realType.toInt() == 0) NativeStringDecoder.decodeString(byteArrayOf(), 37) else wifiHelper.networkTypeName(
                        realType.toInt()
                    )
                array.add(WifiNetworkKey(key, value))
            }
        }
        array.add(WifiNetworkKey(decodeString(byteArrayOf(), 127), status))
        return array
    }

    private fun buildWifiItems(live: Boolean): ArrayList<WifiNetworkKey> {
        val array = ArrayList<WifiNetworkKey>()
        val security =
            if (live) findSecurityType(wifiHelper) else NativeStringDecoder.decodeString(
                byteArrayOf(), 81
            )
        // In live mode a null bssid or ssid falls back to a decoded string, so the row value is
        // never null.
        val bssid = if (live) wifiHelper.connectionInfo().bssid
            ?: NativeStringDecoder.decodeString(byteArrayOf(), 32) else NativeStringDecoder.decodeString(
            byteArrayOf(), 173
        )
        val ssid = if (live) {
            wifiHelper.connectionInfo().ssid ?: NativeStringDecoder.decodeString(byteArrayOf(), 89)
        } else {
            decodeString(byteArrayOf(), 241)
        }
        val signalLevel =
            if (live) {
                "${wifiHelper.signalPercent()}%"
            } else {
                decodeString(byteArrayOf(), 95)
            }
        array.add(WifiNetworkKey(decodeString(byteArrayOf(), 55), ssid))
        array.add(WifiNetworkKey(decodeString(byteArrayOf(), 141), security))
        array.add(WifiNetworkKey(NativeStringDecoder.decodeString(byteArrayOf(), 238), bssid))
        array.add(WifiNetworkKey(decodeString(byteArrayOf(), 17), signalLevel))
        return array
    }

    /**
     * The lint check for the permission that scanResults needs is suppressed here. This method
     * neither checks nor requests that permission.
     */
    @SuppressLint("MissingPermission")
    private fun findSecurityType(helper: CheckConfigHolder): String {
        val currentWifiManager = helper.wifiManager()
        val currentWifiInfo = helper.connectionInfo()
        val results = currentWifiManager.scanResults
        // last scan result matching the connected access point
        val result = results.findLast {
            it.BSSID == currentWifiInfo.bssid
        }
        // If no scan result matches, a fixed string is returned instead of a security label.
        return if (result == null) {
            NativeStringDecoder.decodeString(byteArrayOf(), 52)
        } else {
            val capabilities = result.capabilities.trim()
            // Capabilities are trimmed first. A non-blank value that also differs from the decoded
            // string gets one label, and any other value gets the second label.
            if (capabilities != "" && capabilities != decodeString(byteArrayOf(), 218)) {
                NativeStringDecoder.decodeString(byteArrayOf(), 102)
            } else {
                decodeString(byteArrayOf(), 197)
            }
        }
    }
}
