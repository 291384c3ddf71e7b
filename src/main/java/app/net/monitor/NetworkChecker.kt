/*
 * Answers network-type and connectivity questions by forwarding each call to ConnectivityHelper,
 * optionally for one specific network. It can also use the context that ActivityTracker supplies.
 * It also fetches the platform ConnectivityManager, looking up the service by a name that
 * decodeString builds at runtime.
 */
package app.net.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import app.util.codec.decodeString
import app.databinding.mapper.activity.ActivityTracker

/**
 * Facade over [ConnectivityHelper].
 */
object NetworkChecker {

    fun isWifi(context: Context, network: Network? = null): Boolean =
        ConnectivityHelper.isWifi(context, network)

    fun isNetworkConnected(context: Context, network: Network? = null): Boolean =
        ConnectivityHelper.isNetworkConnected(context, network)

    /** Runs [ConnectivityHelper.isWifi] with the context provided by [ActivityTracker]. */
    fun isWifiForeground(): Boolean =
        ConnectivityHelper.isWifi(ActivityTracker.currentContext(), null)

    /** Delegates to [ConnectivityHelper]. */
    fun isCellular(context: Context, network: Network? = null): Boolean =
        ConnectivityHelper.isCellular(context, network)


    /**
     * Returns the device's current default network info, which can be null when no network is
     * active.
     */
    fun activeNetworkInfo(context: Context): NetworkInfo? {
        // The suppression covers the deprecated activeNetworkInfo property read below.
        @Suppress("DEPRECATION")
        return (context.getSystemService(decodeString(byteArrayOf(), 43)) as ConnectivityManager).activeNetworkInfo
    }

    /**
     * The cast throws at runtime if the lookup returns null or a service of another type.
     */
    fun connectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(decodeString(byteArrayOf(), 155)) as ConnectivityManager
    }
}
