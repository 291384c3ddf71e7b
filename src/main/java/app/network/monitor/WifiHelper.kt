/*
 * Wraps the platform WifiManager in one object whose methods look the service up again through
 * getWifiManager on every call, so no manager or state is kept between calls. Most queries catch
 * exceptions and return a fallback (false, null or WIFI_STATE_UNKNOWN), while a few call the
 * manager directly and let failures propagate. Connecting flows from connectNetwork or
 * connectOpenNetwork into addNetworkAndConnect: on API 29 and above it only launches an activity,
 * and below it forgets any saved entry with that SSID, then builds, adds, saves and enables a new
 * configuration. SSIDs are stored quoted and compared unquoted through quote and stripQuotes.
 */
package app.network.monitor

import android.annotation.SuppressLint
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.util.Consumer
import app.log2.Logger2 as AdLog
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.IOException
import java.net.InetAddress
import app.databinding.mapper.activity.ActivityTracker

object WifiHelper {

    /**
     * Decoded once, when the object is first initialised.
     */
    val TAG: String = decodeString(byteArrayOf(
    ), 214)

    fun disconnect(): Boolean {
        val wifiManager = getWifiManager()
        return wifiManager.disconnect()
    }

    /**
     * Only reached through setEnabledOrPrompt, which treats false as the cue to open the settings
     * screen.
     */
    private fun setEnabled(enabled: Boolean): Boolean {
        return try {
            getWifiManager().setWifiEnabled(enabled)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // 逐个探测同一网段内 1~254 的地址
    fun scanSubnet(ip: String, function: (subDomain: String?) -> Unit) {
        for (i in 1..254) {
            val test = ip.substring(0, ip.lastIndexOf('.')) + "." + i
            try {
                val address = InetAddress.getByName(test)
                if (address.isReachable(5)) {
                    // If reverse lookup finds no name, InetAddress returns the address text, so
                    // function still gets a non-null value.
                    val hostName = address.hostName
                    function(hostName)
                    AdLog.logDebugText(
                        NativeStringDecoder.decodeString(byteArrayOf(
                        ),180), decodeString(byteArrayOf(
                        ),103) + test + NativeStringDecoder.decodeString(byteArrayOf(
                        ),154) + hostName
                    )
                }
            } catch (e: IOException) {
                // A failure on one address is printed and the sweep continues with the next.
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes no completion callback, so addNetworkAndConnect gets its default of null.
     */
    fun connectNetwork(ssid: String, password: String?, security: Int): Boolean {
        return addNetworkAndConnect(ssid, password, security)
    }

    /**
     * True only means the request was accepted; results are read later through getScanResults.
     */
    fun startScan(): Boolean {
        return try {
            getWifiManager().startScan()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getScanResults(): MutableList<ScanResult>? {
        return try {
            getWifiManager().scanResults
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getConnectionInfo(): WifiInfo? {
        return try {
            getWifiManager().connectionInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getWifiState(): Int {
        return try {
            getWifiManager().wifiState
        } catch (e: Exception) {
            e.printStackTrace()
            // The value 4 matches the platform's own WifiManager.WIFI_STATE_UNKNOWN code.
            WIFI_STATE_UNKNOWN
        }
    }

    fun isWifiEnabled(): Boolean {
        return try {
            getWifiManager().isWifiEnabled
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getSignalLevel(rssi: Int): Int {
        // Buckets rssi into 5 levels, so the result is always 0 (weakest) to 4 (strongest).
        return WifiManager.calculateSignalLevel(rssi, 5)
    }

    fun isConnectedTo(ssid: String): Boolean {
        // Unlike isWifiEnabled, this calls the manager without a try, so a failure in
        // getWifiManager reaches the caller.
        if (!getWifiManager().isWifiEnabled) {
            return false
        }
        val connectionInfo = getConnectionInfo() ?: return false
        val wifiSsid = connectionInfo.ssid
        // The system reports the SSID wrapped in quotes, so "\"Home\"" is reduced to "Home" before
        // it is compared with the caller's unquoted name.
        val actualSsid = stripQuotes(wifiSsid)
        return actualSsid == ssid
    }

    /**
     * Returns false both when no saved configuration matches and when removal fails; only the
     * first case is logged here.
     */
    fun forgetNetwork(ssid: String): Boolean {
        val config = findConfiguration(ssid)
        if (config != null) {
            return removeNetwork(config.networkId)
        } else {
            AdLog.logInfoText(
                decodeString(byteArrayOf(
                ),75), decodeString(byteArrayOf(
                ),148) + ssid
            )
        }
        return false
    }

    fun getWifiManager(): WifiManager {
        val context = ActivityTracker.currentContext().applicationContext
        // Throws NullPointerException when the service is missing, and the cast throws if the
        // object is not a WifiManager; callers without their own try see either failure.
        val systemService = context.getSystemService(decodeString(byteArrayOf(
        ),211))
            ?: throw NullPointerException(NativeStringDecoder.decodeString(byteArrayOf(
            ),0))
        return systemService as WifiManager
    }

    fun removeNetwork(id: Int): Boolean {
        val wifiManager = getWifiManager()
        if (wifiManager.removeNetwork(id)) {
            // The configuration is saved only after a successful removal, so a failed removal
            // leaves the stored list untouched.
            wifiManager.saveConfiguration()
            return true
        }
        AdLog.logInfoText(
            NativeStringDecoder.decodeString(byteArrayOf(
            ),36), NativeStringDecoder.decodeString(byteArrayOf(
            ),96)
        )
        return false
    }

    /**
     * Compares against the quoted form because saved configurations hold quoted SSIDs; the first
     * match wins, and a null list or no match gives null.
     */
    @SuppressLint("MissingPermission")
    fun findConfiguration(ssid: String): WifiConfiguration? {
        val wifiSsid = quote(ssid)
        val wifiManager = getWifiManager()
        val configuredNetworks =
            wifiManager.configuredNetworks ?: return null
        for (config in configuredNetworks) {
            if (config.SSID == wifiSsid) {
                return config
            }
        }
        return null
    }

    fun setEnabledOrPrompt(enabled: Boolean): Boolean {
        return try {
            val state = getWifiState()
            // Returns true without calling setEnabled when the adapter is already in, or moving
            // to, the requested state. Example: enabled=true with state WIFI_STATE_ENABLING gives
            // true at once.
            if ((enabled && (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING)) || (!enabled && (state == WifiManager.WIFI_STATE_DISABLED || state == WifiManager.WIFI_STATE_DISABLING))) {
                true
            } else {
                if (!setEnabled(enabled)) {
                    // The return false leaves the whole function, so a refused toggle both opens
                    // settings and reports failure.
                    openWifiSettings()
                    return false
                }
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getConnectionFrequency(): Int {
        // Has no try and gives the frequency of the current link in MHz.
        return getWifiManager().connectionInfo.frequency
    }

    fun openWifiSettings() {
        val intent = Intent(NativeStringDecoder.decodeString(byteArrayOf(
        ),95))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an Activity.
        ActivityTracker.currentContext().applicationContext.startActivity(intent)
    }

    /**
     * Strips only when both ends are quotes: "\"Cafe\"" becomes "Cafe", and "Cafe" is returned
     * unchanged.
     */
    fun stripQuotes(string: String) =
        if (string.startsWith('"') && string.endsWith('"')) {
            string.substring(1, string.length - 1)
        } else string

    /**
     * Always adds quotes, even to text that already has them.
     */
    fun quote(string: String) = "\"" + string + "\""

    /**
     * A saved configuration is enabled directly. Otherwise API 31+ goes through
     * addNetworkAndConnect, while older levels, including 29 and 30, build an open configuration
     * inline and add it.
     */
    fun connectOpenNetwork(ssid: String): Boolean {
        val config = findConfiguration(ssid)
        if (config != null) {
            return enableNetwork(config.networkId)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return addNetworkAndConnect(ssid, null, SECURITY_OPEN)
            }
            AdLog.logInfoText(
                decodeString(byteArrayOf(
                ),34), NativeStringDecoder.decodeString(byteArrayOf(
                ),185) + ssid
            )
            // Matches createConfiguration's SECURITY_OPEN branch except that wepTxKeyIndex is not
            // set.
            val config = WifiConfiguration()
            config.allowedAuthAlgorithms.clear()
            config.allowedGroupCiphers.clear()
            config.allowedKeyManagement.clear()
            config.allowedPairwiseCiphers.clear()
            config.allowedProtocols.clear()
            config.SSID = quote(ssid)
            config.wepKeys[0] = ""
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            return enableNetwork(getWifiManager().addNetwork(config))
        }
    }

    /**
     * Every bitset is cleared first so only the chosen branch's flags remain; a security value no
     * branch handles leaves just the SSID. Passwords are wrapped in quotes, and a null password
     * becomes the text null between them.
     */
    private fun createConfiguration(ssid: String, password: String?, security: Int): WifiConfiguration {
        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        config.SSID = quote(ssid)
        when (security) {
            SECURITY_OPEN -> {
                config.wepKeys[0] = ""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.wepTxKeyIndex = 0
            }
            SECURITY_WEP -> {
                config.hiddenSSID = true
                config.wepKeys[0] = "\"" + password + "\""
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.wepTxKeyIndex = 0
            }
            SECURITY_WPA -> {
                config.preSharedKey = "\"" + password + "\""
                config.hiddenSSID = true
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                config.status = WifiConfiguration.Status.ENABLED
            }
            // Value 4 repeats the WPA setup and adds CCMP to both the group and the pairwise
            // ciphers.
            SECURITY_WPA + 1 -> {
                config.preSharedKey = "\"" + password + "\""
                config.hiddenSSID = true
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                config.status = WifiConfiguration.Status.ENABLED
            }
        }
        return config
    }

    fun enableNetwork(id: Int): Boolean {
        val wifiManager = getWifiManager()
        // Passing true asks the system to connect to this network and disable the others.
        // reconnect runs whatever the outcome, but only the enable result is returned.
        val result = wifiManager.enableNetwork(id, true)
        wifiManager.reconnect()
        return result
    }

    /**
     * The password is masked before logging, so only whether one was given is recorded.
     */
    fun addNetworkAndConnect(ssid: String, password: String?, security: Int, addCompleted: Consumer<Boolean>? = null): Boolean {
        // 日志中不输出明文密码
        AdLog.logWarningText(
            NativeStringDecoder.decodeString(byteArrayOf(
            ),208), NativeStringDecoder.decodeString(byteArrayOf(
            ),155) + ssid + decodeString(byteArrayOf(
            ),10) + (if (password == null) null else "******") + NativeStringDecoder.decodeString(byteArrayOf(
            ),64) + security
        )
        // From API 29 this starts an activity with NEW_TASK from the current context and returns
        // true without knowing whether a network was added.
        if (Build.VERSION.SDK_INT >= 29) {
            val intent = Intent(NativeStringDecoder.decodeString(byteArrayOf(
            ),26)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityTracker.currentContext().startActivity(intent)
            return true
        } else {
            // Forgetting first keeps a second entry with the same SSID from being saved.
            val wifiManager = getWifiManager()
            // 删除以前的配置，防止添加重复配置
            forgetNetwork(ssid)
            val configuration = createConfiguration(ssid, password, security)
            val networkId = wifiManager.addNetwork(configuration)
            // addNetwork returns -1 when the configuration is rejected.
            return if (networkId == -1) {
                AdLog.logInfoText(
                    NativeStringDecoder.decodeString(byteArrayOf(
                    ),236), decodeString(byteArrayOf(
                    ),40)
                )
                false
            } else {
                // 保存网络配置
                wifiManager.saveConfiguration()
                enableNetwork(networkId)
            }
        }
    }

    const val ENABLED = true
    /**
     * These codes select the branches in createConfiguration's when, which also handles
     * SECURITY_WPA + 1.
     */
    const val SECURITY_OPEN = 1
    const val SECURITY_WEP = 2
    const val SECURITY_WPA = 3
    const val WIFI_STATE_UNKNOWN = 4

}
