/*
 * Mutable data holder for a network's ssid, bssid and capabilities, with equality taken from all
 * three fields.
 */
package app.wifi.scan.model

data class WifiNetworkKey(
    var ssid: String = "",
    var bssid: String = "",
    var capabilities: String = ""
)
