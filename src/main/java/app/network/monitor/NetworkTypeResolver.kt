package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import app.net.monitor.ConnectivityHelper
import app.util.codec.decodeString
import app.databinding.mapper.activity.ActivityTracker

object NetworkTypeResolver {
	const val NO_NETWORK: Int = 1
	const val CELLULAR: Int = 2
	const val BLUETOOTH: Int = 3
	const val VPN: Int = 4
	const val ETHERNET: Int = 5
	const val WIFI: Int = 6
	const val OTHER: Int = 7
	const val MOBILE_DATA: Int = 8

	fun getNetworkType(context: Context, network: Network?): Int {
		return if (!isNetworkAvailable(context, network)) NO_NETWORK
		else if (isWifi(context, network)) WIFI
		else if (isMobile(context, network)) MOBILE_DATA
		else OTHER
	}

	fun isWifi(context: Context, network: Network?): Boolean {
		return ConnectivityHelper.isWifi(context, network)
	}

	fun isMobile(context: Context, network: Network?): Boolean {
		return ConnectivityHelper.isCellular(context, network)
	}

	fun isNetworkAvailable(context: Context, network: Network?): Boolean {
		return ConnectivityHelper.isNetworkConnected(context, network)
	}

	val activeNetworkInfo: NetworkInfo?
		get() = connectivityManager.getActiveNetworkInfo()

	val connectivityManager: ConnectivityManager
		get() {
			val context = ActivityTracker.currentContext()
			return context.getSystemService(decodeString(byteArrayOf(), 232)) as ConnectivityManager
		}

	// Converts a little-endian packed IPv4 address to dotted notation
	fun intToIp(ipAddress: Int): String {
		return (ipAddress shr 0 and 0xff).toString() + "." +
				(ipAddress shr 8 and 0xff) + "." +
				(ipAddress shr 16 and 0xff) + "." +
				(ipAddress shr 24 and 0xff)
	}
}
