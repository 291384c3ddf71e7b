/*
 * Routes each WifiRemoteService call to WifiHelper on Dispatchers.IO, after first logging a
 * warning, and builds a ConnectionStatus snapshot of the current network. The class keeps no state
 * of its own. Callers share one lazily created instance through the companion.
 */
package app.network.monitor

import android.annotation.SuppressLint
import android.net.Network
import android.net.wifi.ScanResult
import android.text.TextUtils
import app.log2.Logger2
import app.databinding.mapper.activity.ActivityTracker
import app.wifi.scan.model.ConnectionStatus
import app.wifi.scan.model.WifiScanResult
import app.net.monitor.CheckConfigHolder
import app.util.codec.strings.impl.StringCipher
import app.util.codec.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WifiScanRepository : WifiRemoteService {
	
	override suspend fun connectToWifi(wifi: WifiScanResult): Boolean {
		Logger2.logWarningText(StringDecoder.decode(byteArrayOf(), 20), StringCipher.decode(byteArrayOf(), 124))
		return withContext(Dispatchers.IO) {
			WifiHelper.disconnect()
			WifiHelper.forgetNetwork(wifi.ssid)
		}
	}
	
	override suspend fun startScan(): Boolean {
		Logger2.logWarningText(StringDecoder.decode(byteArrayOf(), 64), StringDecoder.decode(byteArrayOf(), 143))
		return withContext(Dispatchers.IO) {
			WifiHelper.startScan()
		}
	}
	
	/**
	 * An empty password is treated as an open network and joined by SSID. Any other password is
	 * added together with the scan result's security type before connecting.
	 */
	override suspend fun connectWithPassword(wifi: WifiScanResult, password: String): Boolean {
		Logger2.logWarningText(StringDecoder.decode(byteArrayOf(), 2), StringDecoder.decode(byteArrayOf(), 155))
		return withContext(Dispatchers.IO) {
			when {
				TextUtils.isEmpty(password) -> {
					WifiHelper.connectOpenNetwork(wifi.ssid)
				}
				else -> WifiHelper.addNetworkAndConnect(wifi.ssid, password, wifi.getSecurityType())
			}
		}
	}
	
	/**
	 * Starts from NOT_CONNECTED defaults: empty strings, zero numbers and an UNKNOWN quality. Any
	 * exception thrown while resolving the type or reading WifiInfo is swallowed. The caller then
	 * gets whichever fields were filled before the throw, under the state set so far.
	 */
	@SuppressLint("HardwareIds")
	override suspend fun requestWifiInfo(network: Network?): ConnectionStatus {
		Logger2.logWarningText(StringDecoder.decode(byteArrayOf(), 248), StringCipher.decode(byteArrayOf(), 156))
		return withContext(Dispatchers.IO) {
			var state = ConnectionStatus.State.NOT_CONNECTED
			var ssid = ""
			var rssi = 0
			var level = 0
			var quality = CheckConfigHolder.SignalLevel.UNKNOWN
			var ip = ""
			var linkSpeed = ""
			var macAddress = ""
			
			try {
				val networkType = NetworkTypeResolver.getNetworkType(ActivityTracker.currentContext(), network)
			
				when (networkType) {
					// Type 6 reports CONNECTED even when getConnectionInfo returns null, in which
					// case every other field keeps its default.
					6 -> {
						val wifiInfo = WifiHelper.getConnectionInfo()
						if (wifiInfo != null) {
							ssid = WifiHelper.stripQuotes(wifiInfo.ssid ?: "")
							if (ssid == StringCipher.decode(byteArrayOf(), 217)) ssid = StringDecoder.decode(byteArrayOf(), 112)
							rssi = wifiInfo.rssi
							level = WifiHelper.getSignalLevel(rssi)
							// Map the RSSI (dBm) to a signal quality bucket
							quality = when {
								// The ranges are checked top-down. An rssi of -65 fails the first
								// range and lands in GOOD, and -80 is still FAIR. A positive
								// reading or anything below -100 falls through to NONE.
								rssi <= 0 && rssi >= -50 -> CheckConfigHolder.SignalLevel.EXCELLENT
								rssi < -50 && rssi >= -70 -> CheckConfigHolder.SignalLevel.GOOD
								rssi < -70 && rssi >= -80 -> CheckConfigHolder.SignalLevel.FAIR
								rssi < -80 && rssi >= -100 -> CheckConfigHolder.SignalLevel.POOR
								else -> CheckConfigHolder.SignalLevel.NONE
							}
							ip = NetworkTypeResolver.intToIp(wifiInfo.ipAddress)
							linkSpeed = "${wifiInfo.linkSpeed}${StringCipher.decode(byteArrayOf(), 117)}"
							// The address from HardwareAddressReader wins, and WifiInfo's own
							// address is used only when that reader returns null.
							macAddress = HardwareAddressReader.getHardwareAddress() ?: wifiInfo.macAddress
						}
						state = ConnectionStatus.State.CONNECTED
					}
					1 -> {
						ssid = StringCipher.decode(byteArrayOf(), 107)
						state = ConnectionStatus.State.NOT_CONNECTED
					}
					8 -> {
						ssid = StringDecoder.decode(byteArrayOf(), 183)
						state = ConnectionStatus.State.UNKNOWN
					}
					else -> {
						val info = WifiHelper.getConnectionInfo()
						// When no connection info exists, a fallback string has its quotes
						// stripped instead, so ssid is never left empty here.
						ssid = WifiHelper.stripQuotes(info?.ssid ?: StringCipher.decode(byteArrayOf(), 77))
						state = ConnectionStatus.State.UNAVAILABLE
					}
				}
			} catch (e: Exception) {
			}
			ConnectionStatus(state, ssid, ip, linkSpeed, macAddress, rssi, level, quality)
		}
	}
	
	override suspend fun isWifiConnected(): Boolean {
		Logger2.logWarningText(StringCipher.decode(byteArrayOf(), 106), StringDecoder.decode(byteArrayOf(), 50))
		return withContext(Dispatchers.IO) {
			WifiHelper.disconnect()
		}
	}
	
	override suspend fun scanWifiNetworks(): List<ScanResult>? {
		Logger2.logWarningText(StringCipher.decode(byteArrayOf(), 11), StringCipher.decode(byteArrayOf(), 229))
		return withContext(Dispatchers.IO) {
			WifiHelper.getScanResults()
		}
	}
	
	companion object {
		/**
		 * Kotlin's lazy defaults to synchronized initialization, so concurrent first reads of
		 * instance still create a single repository.
		 */
		private val instanceLazy = lazy { WifiScanRepository() }
		val instance: WifiScanRepository get() = instanceLazy.value
		@JvmField
		val logTag = StringDecoder.decode(byteArrayOf(), 137)
	}
}
