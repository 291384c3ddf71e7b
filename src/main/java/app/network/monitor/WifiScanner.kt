package app.network.monitor

import android.net.Network
import android.net.wifi.ScanResult
import app.wifi.scan.model.ConnectionStatus
import app.wifi.scan.model.WifiScanResult

class WifiScanner : NetworkRemoteService {
	override suspend fun requestNetworkInfo(network: Network?): ConnectionStatus {
		val networkOperator = WifiScanRepository.instance
		return networkOperator.requestWifiInfo(network)
	}

	override suspend fun loadSavedWifi(): List<WifiScanResult>? {
		val wifiNetworks = WifiScanRepository.instance.scanWifiNetworks()
		return wifiNetworks?.let {
			val scanResults = mutableListOf<WifiScanResult>()
			val scannedSsids = mutableSetOf<String>()
			val scanResultSequence = it.sortedWith(ScanResultComparator<ScanResult>())
			val validScanResults = mutableListOf<ScanResult>()

			// Keep only the strongest entry per non-empty SSID
			for (scanResult in scanResultSequence) {
				val isValid = !scanResult.SSID.isNullOrEmpty() && !scannedSsids.contains(scanResult.SSID)
				scannedSsids.add(scanResult.SSID)
				if (isValid) validScanResults.add(scanResult)
			}

			for (scanResult in validScanResults) {
				scanResults.add(
					WifiScanResult(
						scanResult.SSID,
						scanResult.BSSID,
						scanResult.level,
						capabilities = scanResult.capabilities,
						frequency = scanResult.frequency
					)
				)
			}
			scanResults
		}
	}
}
