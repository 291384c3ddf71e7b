package app.network.monitor

import android.net.wifi.ScanResult

// Orders scan results by signal level, strongest first
class ScanResultComparator<T> : Comparator<T> {
	override fun compare(first: T, second: T): Int {
		val firstLevel = (first as ScanResult).level
		val secondLevel = (second as ScanResult).level
		return secondLevel.compareTo(firstLevel)
	}
}
