/*
 * Tracks and classifies the device's current network connection. A Wi-Fi-only callback is
 * registered at most once through registerWifiCallback. It keeps cachedNetwork set to the last
 * network reported available and clears it on any losing, lost or unavailable event.
 * getTransportType falls back to that cache when no network is given and none is active.
 * getNetworkType and isWifiConnected build on getTransportType on API 29 and up, and use
 * activeNetworkInfo below that.
 */
package app.platform.network

import app.core.util.logging.impl.log.Logger
import app.data.repository.keys.RepositoryKey
import app.shared.text.codec.impl.StringDecoder

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import com.mt.t.TextDecoder

import java.util.concurrent.atomic.AtomicBoolean

object AdScheduler {
    @JvmField
    var cachedNetwork: Network? = null
    val connectivityManager: ConnectivityManager by lazy { GloLoader.getConnectivityManager(RepositoryKey.get()) }
    /**
     * Set once and never reset, so it blocks further registration for the life of the process,
     * even if registration threw.
     */
    val registering = AtomicBoolean(false)

    init {
        // Decoded value is not used.
        StringDecoder.decode(byteArrayOf(), 97)
    }

    @JvmStatic
    fun setCachedNetwork(cachedNetwork: Network?) {
        this.cachedNetwork = cachedNetwork
    }

    class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Logger.log(TextDecoder.decode(byteArrayOf(), 212), StringDecoder.decode(byteArrayOf(), 33))
            super.onAvailable(network)
            // Only onAvailable stores a network; every other callback clears the cache, whichever
            // network it names.
            setCachedNetwork(network)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            Logger.log(StringDecoder.decode(byteArrayOf(), 89), TextDecoder.decode(byteArrayOf(), 191))
            super.onLosing(network, maxMsToLive)
            setCachedNetwork(null)
        }

        override fun onLost(network: Network) {
            Logger.log(TextDecoder.decode(byteArrayOf(), 109), TextDecoder.decode(byteArrayOf(), 130))
            super.onLost(network)
            setCachedNetwork(null)
        }

        override fun onUnavailable() {
            Logger.log(TextDecoder.decode(byteArrayOf(), 177), StringDecoder.decode(byteArrayOf(), 165))
            super.onUnavailable()
            setCachedNetwork(null)
        }
    }

    fun isNetworkConnected(context: Context, network: Network?): Boolean {
        // Any exception, including a failed cast of the system service, makes the method return
        // false.
        return try {
            val manager =
                context.getSystemService(StringDecoder.decode(byteArrayOf(), 79)) as ConnectivityManager
            // The active network is checked here, not the network argument; it counts as connected
            // only with cellular, Wi-Fi or Ethernet transport.
            if (Build.VERSION.SDK_INT >= 29) {
                val capabilities =
                    manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                )
            } else {
                manager.activeNetworkInfo?.run { isConnected } ?: false
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }

    // Maps the network's transport to the legacy ConnectivityManager.TYPE_* value.
    fun getTransportType(
        manager: ConnectivityManager,
        network: Network?
    ): Int? {
        // Resolution order is the given network, then the active one, then whatever the Wi-Fi
        // callback has cached; if all are null the result is null.
        var net = network ?: manager.activeNetwork
        ?: (registerWifiCallback() ?: return null)
        val capabilities = manager.getNetworkCapabilities(net) ?: return null
        // Branches are tried top to bottom, so a network with both Wi-Fi and VPN transports maps
        // to TYPE_WIFI; Ethernet and other transports map to null.
        return when (true) {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityManager.TYPE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityManager.TYPE_MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectivityManager.TYPE_BLUETOOTH
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectivityManager.TYPE_VPN
            else -> null
        }
    }

    fun getNetworkType(context: Context, network: Network?): Int? {
        val manager =
            context.getSystemService(TextDecoder.decode(byteArrayOf(), 125)) as ConnectivityManager
        // The network argument is used only on API 29 and up; older releases report the legacy
        // type of the active network.
        return if (Build.VERSION.SDK_INT >= 29) {
            getTransportType(manager, network)
        } else manager.activeNetworkInfo?.type
    }

    fun isWifiConnected(context: Context, network: Network?): Boolean {
        // A null type, meaning no network or an unmapped transport, counts as not Wi-Fi.
        return getNetworkType(context, network)?.run { this == ConnectivityManager.TYPE_WIFI }
            ?: false
    }

    // Registers the Wi-Fi callback only once and returns the last network it reported.
    fun registerWifiCallback(): Network? {
        // compareAndSet lets exactly one caller register, even under concurrent calls; later calls
        // only read the cache.
        if (registering.compareAndSet(false, true)) {
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
            val callback = ConnectivityCallback()
            try {
                connectivityManager.registerNetworkCallback(request, callback)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The callback fills cachedNetwork only when the system reports a network, so a call right
        // after registering can still return null.
        return cachedNetwork
    }

}
