/*
 * Watches Wi-Fi connectivity for the lifetime of a LifecycleOwner and reports changes through
 * logging, a NetworkListener and a string status callback. Creating the monitor adds it as a
 * lifecycle observer. onCreate then registers a broadcast receiver and a Wi-Fi network callback,
 * and onDestroy cancels the coroutine job, drops the listener and unregisters both. The network
 * callback keeps currentNetwork up to date and forwards available and lost events to the listener
 * on the main thread. The receiver logs broadcast extras and, for one action, maps the active
 * network type to a status string.
 */
package app.network.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.log2.Logger2
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import app.databinding.mapper.activity.ActivityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkMonitor2(owner: LifecycleOwner) : DefaultLifecycleObserver {

    /**
     * Every coroutine launched by the network callback is a child of this job, so cancelling it in
     * onDestroy also drops listener deliveries that are still pending.
     */
    private val job = Job()
    private val scope = CoroutineScope(job)

    /**
     * Lazy, so the system service is fetched on first use rather than at construction.
     */
    private val connectivityManagerLazy = lazy {
        @Suppress("DEPRECATION")
        ActivityTracker.requireApplication().getSystemService(decodeString(byteArrayOf(), 25)) as ConnectivityManager
    }

    private val connectivityManager :ConnectivityManager get()= connectivityManagerLazy.value

    /**
     * Limits the registered callback to networks that have Wi-Fi transport.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    private var listener: NetworkListener? = null
    /**
     * Written from the connectivity callback thread. It is set on onAvailable and cleared on
     * onLosing, onLost and onUnavailable.
     */
    var currentNetwork: Network? = null
        private set

    private var statusCallback : ((String)->Unit)? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // The network is stored before the main-thread hop, so currentNetwork is already set when
        // the listener runs. The listener is read inside the coroutine, so the listener in place
        // at that moment receives the event.
        override fun onAvailable(network: Network) {
            Logger2.logDebug2(decodeString(byteArrayOf(), 166), NativeStringDecoder.decode(byteArrayOf(), 199))
            super.onAvailable(network)
            currentNetwork = network
            scope.launch(Dispatchers.Main) {
                listener?.onAvailable(network)
            }
        }
        // Clears currentNetwork as soon as the network is about to be lost, but does not notify
        // the listener.
        override fun onLosing(network: Network, maxMsToLive: Int) {
            Logger2.logDebug2(NativeStringDecoder.decode(byteArrayOf(), 185), decodeString(byteArrayOf(), 140))
            super.onLosing(network, maxMsToLive)

            currentNetwork = null
        }

        // Unlike onLosing, this also forwards the event to the listener on the main thread.
        override fun onLost(network: Network) {
            Logger2.logDebug2(NativeStringDecoder.decode(byteArrayOf(), 132), NativeStringDecoder.decode(byteArrayOf(), 246))
            super.onLost(network)
            currentNetwork = null
            scope.launch(Dispatchers.Main) {
                listener?.onLost(network)
            }
        }

        override fun onUnavailable() {
            Logger2.logDebug2(decodeString(byteArrayOf(), 84), NativeStringDecoder.decode(byteArrayOf(), 171))
            super.onUnavailable()

            currentNetwork = null
        }
    }

    /**
     * An inner class, so onReceive can use this monitor's connectivityManager and statusCallback.
     */
    private val networkReceiver = NetworkReceiver()

    init {
        // addObserver replays the lifecycle events up to the owner's current state, so onCreate
        // still runs if the owner is already created.
        owner.lifecycle.addObserver(this)
    }

    fun setListener(listener: NetworkListener) {
        this.listener = listener
    }

    fun setStatusCallback(callback: (String) -> Unit) {
        statusCallback = callback
    }

    /**
     * Registers both the receiver and the network callback on the application context, so each
     * needs a matching unregister in onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        val filter = IntentFilter()
        filter.addAction(NativeStringDecoder.decode(byteArrayOf(), 240))
        filter.addAction(decodeString(byteArrayOf(), 209))
        filter.addAction(decodeString(byteArrayOf(), 192))
        filter.addAction(NativeStringDecoder.decode(byteArrayOf(), 9))

        ActivityTracker.requireApplication().registerReceiver(networkReceiver, filter)

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * Both unregister calls share one try block. If unregistering the callback throws, the
     * receiver unregister is skipped and the exception is swallowed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        job.cancel()
        this@NetworkMonitor2.listener = null
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            ActivityTracker.requireApplication().unregisterReceiver(networkReceiver)
        } catch (e: Exception){
            // unregistration failures are ignored
        }
    }

    inner class NetworkReceiver : BroadcastReceiver() {

        /**
         * Dispatches on the intent action. An intent that is null or has an unmatched action does
         * nothing.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {

                NativeStringDecoder.decode(byteArrayOf(), 12) -> {
                    // A missing extra reads as 0 and logs the same message as the value 0. Values
                    // outside 0 to 4 log nothing.
                    when (intent.getIntExtra(decodeString(byteArrayOf(), 49), 0)) {
                        0 -> Logger2.logDebug2(decodeString(byteArrayOf(), 90), decodeString(byteArrayOf(), 21))
                        1 -> Logger2.logDebug2(decodeString(byteArrayOf(), 58), decodeString(byteArrayOf(), 251))
                        2 -> Logger2.logDebug2(decodeString(byteArrayOf(), 169), decodeString(byteArrayOf(), 59))
                        3 -> Logger2.logDebug2(NativeStringDecoder.decode(byteArrayOf(), 38), decodeString(byteArrayOf(), 224))
                        4 -> Logger2.logDebug2(decodeString(byteArrayOf(), 6), decodeString(byteArrayOf(), 253))
                    }
                }

                NativeStringDecoder.decode(byteArrayOf(), 203) -> {
                    // -200 is the default when the extra is absent, so a logged -200 means the
                    // extra was not present.
                    val state = intent.getIntExtra(decodeString(byteArrayOf(), 196), -200)
                    Logger2.logDebug2(NativeStringDecoder.decode(byteArrayOf(), 71),
                        NativeStringDecoder.decode(byteArrayOf(), 56) + state)

                }

                NativeStringDecoder.decode(byteArrayOf(), 101) -> {

                    val state = intent.getIntExtra(NativeStringDecoder.decode(byteArrayOf(), 150), -200)
                    val text = decodeString(byteArrayOf(), 198) + state
                    Logger2.logDebug2(NativeStringDecoder.decode(byteArrayOf(), 205),text)
                }

                // On API level M and above, the status string depends on the active network's
                // type. A null type means there is no active network. Below M, one fixed string is
                // always sent.
                NativeStringDecoder.decode(byteArrayOf(), 72) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val activeNetwork = connectivityManager.activeNetworkInfo
                        when (activeNetwork?.type) {

                            ConnectivityManager.TYPE_WIFI -> {
                                statusCallback?.invoke(NativeStringDecoder.decode(byteArrayOf(), 115))
                            }

                            ConnectivityManager.TYPE_MOBILE -> {
                                statusCallback?.invoke(NativeStringDecoder.decode(byteArrayOf(), 81))
                            }

                            null -> {
                                statusCallback?.invoke(NativeStringDecoder.decode(byteArrayOf(), 249))
                            }

                            else -> {
                                statusCallback?.invoke(NativeStringDecoder.decode(byteArrayOf(), 95))
                            }
                        }

                    } else {

                        statusCallback?.invoke(NativeStringDecoder.decode(byteArrayOf(), 69))
                    }
                }
            }
        }

    }

    /**
     * Both methods are invoked on Dispatchers.Main through the monitor's scope.
     */
    interface NetworkListener {

        fun onAvailable(network: Network)

        fun onLost(network: Network)
    }

    companion object {
        /**
         * JvmField exposes logTag to Java as a static field, with no getter.
         */
        @JvmField
        val logTag: String = NativeStringDecoder.decode(byteArrayOf(), 141)
    }

}
