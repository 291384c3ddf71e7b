/*
 * Answers whether the device is online and which legacy connection type it is using. On API 29 and
 * later the type comes from the transports of the passed or active network. If both are absent, it
 * comes from a Wi-Fi network recorded by a callback registered on first need. Older API levels use
 * the deprecated active NetworkInfo. The callback and the lookups share the activeNetwork field,
 * and the callback is registered at most once per process.
 */
package app.net.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.databinding.mapper.activity.ActivityTracker
import app.log2.Logger2
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.atomic.AtomicBoolean

object ConnectivityHelper {

    private val logTag = NativeStringDecoder.decodeString(byteArrayOf(), 116)
    /**
     * Guards the registration so concurrent or repeated calls register only one callback.
     */
    private val callbackRegistered = AtomicBoolean(false)
    /**
     * Written by ConnectivityCallback and read by requestDefaultNetwork.
     */
    private var activeNetwork: Network? = null

    private val connectivityManager: ConnectivityManager by lazy {
        NetworkChecker.connectivityManager(ActivityTracker.currentContext())
    }

    private fun requestDefaultNetwork(): Network? {
        // The flag stays true even if registration throws, so a failed registration is not
        // retried.
        if (callbackRegistered.compareAndSet(false, true)) {
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            val callback = ConnectivityCallback()
            try {
                connectivityManager.registerNetworkCallback(request, callback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Registration is asynchronous, so the call that registers usually returns null. Later
        // calls return whatever the callback last stored.
        return activeNetwork
    }

    /**
     * Tracks only networks matching the Wi-Fi request. It stores the network when one becomes
     * available and clears it on losing, lost or unavailable.
     */
    class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Logger2.logDebugText(decodeString(byteArrayOf(), 93), NativeStringDecoder.decodeString(byteArrayOf(), 29))
            super.onAvailable(network)
            activeNetwork = network
        }

        /**
         * Clears the network as soon as it is about to go, without waiting for onLost.
         */
        override fun onLosing(network: Network, maxMsToLive: Int) {
            Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 23), NativeStringDecoder.decodeString(byteArrayOf(), 130))
            super.onLosing(network, maxMsToLive)
            activeNetwork = null
        }

        override fun onLost(network: Network) {
            Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 34), NativeStringDecoder.decodeString(byteArrayOf(), 92))
            super.onLost(network)
            activeNetwork = null
        }

        override fun onUnavailable() {
            Logger2.logDebugText(decodeString(byteArrayOf(), 3), decodeString(byteArrayOf(), 175))
            super.onUnavailable()
            activeNetwork = null
        }
    }

    /**
     * Obtains the legacy connection type for the given network, falling back to the
     * currently active network and then to the Wi-Fi network tracked by
     * [ConnectivityCallback] if none is provided.
     *
     * @param connectivity The [ConnectivityManager] instance.
     * @param network      The network to query.
     * @return A `ConnectivityManager.TYPE_*` constant (e.g. [ConnectivityManager.TYPE_WIFI]) or null.
     */
    private fun getTransportType(connectivity: ConnectivityManager, network: Network?): Int? {
        // A passed network takes priority, then the system's active network.
        val net = network ?: connectivity.activeNetwork
        if (net != null) {
            // If capabilities cannot be read for a network that was found, the result is null and
            // the callback's network is not consulted.
            val networkCapabilities: NetworkCapabilities = connectivity.getNetworkCapabilities(net)
                ?: return null
            // The checks run in order, so a network with several transports reports the first
            // match. A VPN over Wi-Fi yields TYPE_WIFI.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityManager.TYPE_WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityManager.TYPE_MOBILE
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectivityManager.TYPE_BLUETOOTH
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectivityManager.TYPE_VPN
                else -> null
            }
        }
        // Reached only when neither a passed nor an active network exists.
        val defaultNetwork = requestDefaultNetwork()
        defaultNetwork ?: return null
        val networkCapabilities: NetworkCapabilities =
            connectivity.getNetworkCapabilities(defaultNetwork) ?: return null
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityManager.TYPE_WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityManager.TYPE_MOBILE
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectivityManager.TYPE_BLUETOOTH
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectivityManager.TYPE_VPN
            else -> null
        }
    }


    /**
     * True only for TYPE_MOBILE. A null type from getNetworkType gives false.
     */
    fun isCellular(context: Context, network: Network?): Boolean =
        getNetworkType(context, network) == ConnectivityManager.TYPE_MOBILE

    /** True when the active transport is Wi-Fi. */
    fun isWifi(context: Context, network: Network?): Boolean =
        getNetworkType(context, network) == ConnectivityManager.TYPE_WIFI

    /**
     * Determines whether the device has an active internet connection.
     *
     * On API 29+ we check for WIFI/CELLULAR/ETHERNET transports; on older
     * devices we fall back to [ConnectivityManager.getActiveNetworkInfo].
     */
    fun isNetworkConnected(context: Context, network: Network?): Boolean {
        // Any exception, including a failed cast of the system service, results in false.
        return try {
            val cm = context.getSystemService(decodeString(byteArrayOf(), 143)) as ConnectivityManager
            // On API 29 and later the network argument is ignored; only the active network's
            // transports count, and Bluetooth or VPN alone counts as offline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                @Suppress("DEPRECATION")
                val info = cm.activeNetworkInfo
                // A missing active NetworkInfo is treated as offline.
                info != null && info.isConnected
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns the legacy connection type of the given or active network.
     *
     * @return One of [ConnectivityManager.TYPE_WIFI], [ConnectivityManager.TYPE_MOBILE], etc., or null.
     */
    fun getNetworkType(context: Context, network: Network?): Int? {
        // The cast is outside any try, so a failure here reaches the caller.
        val cm = context.getSystemService(decodeString(byteArrayOf(), 19)) as ConnectivityManager
        // Below API 29 the network argument is ignored and the active network's legacy type is
        // returned, or null when there is none.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getTransportType(cm, network)
        } else {
            @Suppress("DEPRECATION")
            cm.activeNetworkInfo?.type
        }
    }
}
