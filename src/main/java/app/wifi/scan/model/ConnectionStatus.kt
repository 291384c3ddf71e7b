/*
 * An immutable snapshot of the connection that, as a data class, is compared, copied and printed
 * by value.
 */
package app.wifi.scan.model

import app.net.monitor.CheckConfigHolder

/** The current network's state and, on Wi-Fi, its name, address, speed and signal. */
data class ConnectionStatus(
    val state: State,
    val ssid: String,
    val ip: String,
    val linkSpeed: String,
    val macAddress: String,
    val rssi: Int,
    val level: Int,
    val quality: CheckConfigHolder.SignalLevel,
) {
    /**
     * rssi and level are plain Ints with no range enforced here, and quality carries the signal
     * level in CheckConfigHolder's own type.
     */
    enum class State { CONNECTED, NOT_CONNECTED, UNKNOWN, UNAVAILABLE }
}
