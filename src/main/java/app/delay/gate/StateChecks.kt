/*
 * Answers whether the device currently has an active network whose capabilities include internet
 * access.
 */
package app.delay.gate

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.binding.base.holder.AppHolder

/** Device-state checks that decide which tabs and dialogs are offered. */
object StateChecks {

    /** True when the active network can reach the internet. */
    fun isNetworkConnected(): Boolean {
        // A missing service, or no active network with capabilities, gives false instead of an
        // exception.
        val cm = AppHolder.application.getSystemService(ConnectivityManager::class.java) ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
