/*
 * Holds one shared instance that reports Wi-Fi connection details and periodic traffic deltas. The
 * Wi-Fi manager is looked up lazily from the tracked current context on first use. The address
 * accessors format the integer fields of the connection and DHCP info through
 * NetworkUtils.intToIp. A TimerTask computes the KB received and sent since its previous run from
 * device-wide TrafficStats totals, keeps the running totals in the holder and posts the deltas to
 * three LiveData fields. Connectivity lookups fetch the ConnectivityManager again on every call
 * and yield null or an empty string when it is missing.
 */
package app.net.monitor

import android.net.ConnectivityManager
import android.net.TrafficStats
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.databinding.mapper.activity.ActivityTracker
import app.files.NetworkUtils
import app.log2.Logger2
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.ArrayList
import java.util.TimerTask

class CheckConfigHolder private constructor() {

    /** Wi-Fi signal quality buckets (WifiScanRepository maps the RSSI to one). */
    enum class SignalLevel { UNKNOWN, EXCELLENT, GOOD, FAIR, POOR, NONE }

    /** Creates a new holder instance. */
    object TrafficMonitorFactory : () -> CheckConfigHolder {
            /**
             * Builds a fresh holder on every call; only the lazy shared field in the companion
             * limits instance() to a single object.
             */
            override fun invoke(): CheckConfigHolder {
                return CheckConfigHolder()
            }

    }
    /**
     * Running totals in KB as of the last timer run, starting at zero.
     */
    private var lastRxBytes = 0.0
    private var lastTxBytes = 0.0
    protected val lastTotalTxSize = MutableLiveData<Any>()
    protected val lastTotalRxSize = MutableLiveData<Any>()
    protected val streamLiveData = MutableLiveData<Any>()

    /**
     * The current context is read only on the first access, and the resulting manager is kept for
     * the holder's lifetime.
     */
    private val wifiManager by lazy {
        val activity = ActivityTracker.currentContext()
        activity.applicationContext.getSystemService(NativeStringDecoder.decodeString(byteArrayOf(), 4)) as WifiManager
    }

    /** Posts the KB received and sent since the previous run. */
    private class FetchTrafficExecutor(
        private val monitor: CheckConfigHolder,
        private val timer: ArrayList<Double>
    ) : TimerTask() {
        override fun run() {
            val totalRxBytes: Long = TrafficStats.getTotalRxBytes()
            // Converts bytes to KB as a Double, so the fractional part is kept.
            val current = 0.0 + totalRxBytes / 1024.0
            val delta: Double = current - monitor.lastRxBytes
           // Adding the delta leaves lastRxBytes equal to current. With last at 1000.0 and a total
           // of 1,048,576 bytes, current is 1024.0, the delta is 24.0 and last becomes 1024.0. On
           // the first run last is 0, so the delta is the whole total.
           monitor.lastRxBytes += delta
            monitor.lastTotalRxSize.postValue(delta)
            Logger2.logDebugText(
                decodeString(byteArrayOf(), 143),
                NativeStringDecoder.decodeString(byteArrayOf(), 88) + delta
            )
            val totalTxBytes: Long = TrafficStats.getTotalTxBytes()
            val txDelta = totalTxBytes / 1024.0 - monitor.lastTxBytes
            monitor.lastTxBytes += txDelta
            monitor.lastTotalTxSize.postValue(txDelta)
            // The list must already hold at least two elements, or these index writes throw.
            timer[0] = delta
            timer[1] = txDelta
            // The same list object is filled and posted on every run.
            monitor.streamLiveData.postValue(timer)
            Logger2.logDebugText(
                decodeString(byteArrayOf(), 158),
                NativeStringDecoder.decodeString(byteArrayOf(), 35) + txDelta
            )
        }
    }

    /** The Wi-Fi rows of the network page: the current connection's addresses and signal. */
    fun wifiManager(): WifiManager = wifiManager

    fun connectionInfo(): WifiInfo = wifiManager.connectionInfo

    fun isEnabled(): Boolean = wifiManager.isWifiEnabled

    fun ipAddress(): String = NetworkUtils.intToIp(connectionInfo().ipAddress)

    fun gateway(): String = NetworkUtils.intToIp(wifiManager.dhcpInfo.gateway)

    fun dns(): String = NetworkUtils.intToIp(wifiManager.dhcpInfo.dns1)

    fun subnet(): String = NetworkUtils.intToIp(wifiManager.dhcpInfo.netmask)

    fun server(): String = NetworkUtils.intToIp(wifiManager.dhcpInfo.serverAddress)

    /**
     * Asking for 101 levels maps the RSSI onto 0 to 100.
     */
    fun signalPercent(): Int = WifiManager.calculateSignalLevel(connectionInfo().rssi, 101)

    /** The connectivity types (ConnectivityManager.TYPE_*) of the networks the device holds. */
    fun savedNetworkIds(): List<Int>? =
        connectivity()?.allNetworks?.mapNotNull { connectivity()?.getNetworkInfo(it)?.type }

    /**
     * Returns the typeName of the first held network whose legacy type matches. It returns an
     * empty string when none matches or the ConnectivityManager is unavailable.
     */
    fun networkTypeName(type: Int): String =
        connectivity()?.allNetworks?.firstNotNullOfOrNull { network ->
            connectivity()?.getNetworkInfo(network)?.takeIf { it.type == type }?.typeName
        } ?: ""

    /**
     * May return null when the service cannot be obtained, which the callers above turn into null
     * or an empty string.
     */
    private fun connectivity(): ConnectivityManager? =
        ContextCompat.getSystemService(ActivityTracker.currentContext(), ConnectivityManager::class.java)

    companion object {
        private val shared by lazy { TrafficMonitorFactory() }

        @JvmStatic
        fun instance(): CheckConfigHolder = shared
    }
}
