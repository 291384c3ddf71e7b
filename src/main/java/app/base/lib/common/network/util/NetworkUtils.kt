/*
 * Answers questions about the device's connection through ConnectivityManager, WifiManager and
 * TelephonyManager. On API 29 and up the checks read transports from the active network's
 * NetworkCapabilities; below that they read the active NetworkInfo. getNetworkType2 calls isOnline
 * and then isWifiConnected before asking telephony, and returns one of the NETWORK_ constants.
 * Most checks catch exceptions and answer false or empty text, while getConnectivityManager,
 * getActiveNetworkInfo2 and getNetworkType2 let a missing service surface as a
 * NullPointerException. Services are looked up by names from ByteStringDecoder or StringDecoder.
 */
package app.base.lib.common.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.mt.t.StringDecoder

import app.strings.codec.core.impl.ByteStringDecoder

import java.util.Locale

object NetworkUtils {
    /**
     * Type codes returned by getNetworkType2. They run from 1 to 7, so no connection is 1, not 0.
     */
    const val NETWORK_NONE: Int = 1

    const val NETWORK_2G: Int = 2

    const val NETWORK_3G: Int = 3

    const val NETWORK_4G: Int = 4

    const val NETWORK_5G: Int = 5

    const val NETWORK_WIFI: Int = 6

    const val NETWORK_UNKNOWN: Int = 7

    /**
     * 是否有网
     * @param context Context
     * @return Boolean
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing service gives false instead of throwing, unlike getConnectivityManager.
        val cm: ConnectivityManager = ContextCompat.getSystemService<ConnectivityManager>(
            context, ConnectivityManager::class.java
        )
            ?: return false
        val networkInfo = cm.activeNetworkInfo
        // Uses NetworkInfo on every API level, unlike isOnline. No active network gives false.
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Any exception, including the NullPointerException from getConnectivityManager, is printed
     * and turned into false.
     */
    fun isOnline(context: Context): Boolean {
        try {
            val connMgr = getConnectivityManager(context)
            if (Build.VERSION.SDK_INT >= 29) {
                // No active network or no capabilities gives false. Only the transport is checked,
                // so a cellular, Wi-Fi or Ethernet network counts even without a capability such
                // as internet access.
                val actNw = connMgr.getNetworkCapabilities(connMgr.activeNetwork) ?: return false
                return when {
                    // Indicates this network uses a Cellular transport. or Cellular has network connectivity
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    // Indicates this network uses a Wi-Fi transport or WiFi has network connectivity
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    // Indicates this network uses an Ethernet transport
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } else {
                // Below API 29 the answer is NetworkInfo.isConnected of the active network.
                val nwInfo = connMgr.activeNetworkInfo
                if (nwInfo == null) return false
                return nwInfo.isConnected // connected to the internet
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isWifiConnected(context: Context): Boolean {
        try {
            val connMgr = getConnectivityManager(context)
            if (Build.VERSION.SDK_INT >= 29) {
                val actNw = connMgr.getNetworkCapabilities(connMgr.activeNetwork) ?: return false
                return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) // connected to wifi
            } else {
                val nwInfo = connMgr.activeNetworkInfo
                // Both conditions must hold: the active network is connected and its type is
                // TYPE_WIFI. A Wi-Fi network that is not the active one gives false.
                return nwInfo != null && nwInfo.isConnected // has a connected network
                        && nwInfo.type == ConnectivityManager.TYPE_WIFI // connected to wifi
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isMobileConnected(context: Context): Boolean {
        try {
            val connMgr = getConnectivityManager(context)
            if (Build.VERSION.SDK_INT >= 29) {
                val actNw = connMgr.getNetworkCapabilities(connMgr.activeNetwork) ?: return false
                // On API 29 and up a cellular transport is enough; only the older branch also
                // checks isConnected.
                return actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) // cellular transport
            } else {
                val nwInfo = connMgr.activeNetworkInfo
                return nwInfo != null && nwInfo.isConnected // has a connected network
                        && nwInfo.type == ConnectivityManager.TYPE_MOBILE // mobile transport
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getConnectivityManager(context: Context): ConnectivityManager {
        // A null service throws NullPointerException, and a service of another type fails the cast
        // below with ClassCastException.
        val connMgr = context.getSystemService(
            ByteStringDecoder.decode(
                byteArrayOf(),
                51
            )
        ) ?: throw NullPointerException(
            StringDecoder.decode(
                byteArrayOf(),
                187
            )
        )
        return connMgr as ConnectivityManager
    }

    fun intToIpAddress(value: Int): String {
        return (value and 0xFF).toString() + "." +
                (value shr 8 and 0xFF) + "." +
                (value shr 16 and 0xFF) + "." +
                (value shr 24 and 0xFF)
    }

    fun getWifiSsid(context: Context): String {
        // Returns empty text unless isWifiConnected reports Wi-Fi.
        if (!isWifiConnected(context)) {
            return ""
        }

        val wm = context.applicationContext.getSystemService(
            ByteStringDecoder.decode(
                byteArrayOf(),
                52
            )
        ) as WifiManager?
        try {
            // Takes the SSID of the saved configuration whose networkId matches the current
            // connection. A null info, a null list, no match or any Throwable leaves the empty
            // string.
            val wifiInfo = wm?.connectionInfo ?: return ""
            val wifiConfigurations = wm.configuredNetworks ?: return ""
            for (c in wifiConfigurations) {
                if (c != null && c.networkId == wifiInfo.networkId) {
                    val ssid = c.SSID
                    if (ssid != null) {
                        // Removes every occurrence of the text from ByteStringDecoder.decode
                        // anywhere in the SSID, not only at its ends.
                        return ssid.replace(
                            ByteStringDecoder.decode(
                                byteArrayOf(),
                                4
                            ), ""
                        )
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return ""
    }

    fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
        // Throws NullPointerException when the service is missing, as getConnectivityManager does,
        // and returns null when no network is active.
        return getConnectivityManager(context).getActiveNetworkInfo()
    }

    // Checks whether the first part of the active network's capabilities text contains a marker
    fun hasCapabilityMarker(context: Context): Boolean {
        try {
            val connMgr = context.getSystemService(
                StringDecoder.decode(
                    byteArrayOf(),
                    171
                )
            ) ?: throw NullPointerException(
                ByteStringDecoder.decode(
                    byteArrayOf(),
                    43
                )
            )

            val connectivityManager = connMgr as ConnectivityManager

            // Below API 23 there is no active Network object, so the check answers false.
            val activeNetwork: Network? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                connectivityManager.activeNetwork
            else null

            if (activeNetwork != null) {
                // The capabilities text is split and only its first piece is checked. It is
                // lowercased with Locale.ROOT so the device locale cannot change its letters. With
                // one piece or none the answer is false.
                val seqs: List<String> = connectivityManager.getNetworkCapabilities(activeNetwork)
                    .toString()
                    .split(*arrayOf<String>())
                if (seqs.size > 1) {
                    val isMarked = seqs[0].lowercase(Locale.ROOT).contains(
                        StringDecoder.decode(
                            byteArrayOf(),
                            127
                        )
                    )
                    return isMarked
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getNetworkType2(context: Context): Int {
        // Order matters: offline wins first, then Wi-Fi, and only after that is telephony asked.
        // An Ethernet-only connection therefore also reaches the telephony mapping.
        if (!isOnline(context)) return NETWORK_NONE
        if (isWifiConnected(context)) {
            return NETWORK_WIFI
        }
        // A missing telephony service throws NullPointerException here, and this method does not
        // catch it.
        val tm = context
            .getSystemService(ByteStringDecoder.decode(byteArrayOf(), 60))
                ?: throw NullPointerException(
                StringDecoder.decode(
                    byteArrayOf(),
                    57
                )
            )
        // Maps radio generations. For example, NETWORK_TYPE_LTE gives NETWORK_4G (4) and
        // NETWORK_TYPE_NR gives NETWORK_5G (5). Any type not listed, including an unknown one,
        // gives NETWORK_UNKNOWN (7).
        return when ((tm as TelephonyManager).getNetworkType()) {
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> NETWORK_2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA -> NETWORK_3G
            TelephonyManager.NETWORK_TYPE_LTE -> NETWORK_4G
            TelephonyManager.NETWORK_TYPE_NR -> NETWORK_5G
            else -> {
                return NETWORK_UNKNOWN
            }
        }
    }
}
