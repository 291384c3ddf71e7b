/*
 * Returns the elapsed milliseconds whether or not the host answered; name resolution falls inside
 * the timed span.
 */
package app.cache.loader

import java.net.InetAddress

/** Round trip to a host of the Wi-Fi (its gateway) in ms; one that does not answer counts its whole second. */
object WifiConfigLookup : (String) -> Int {
    override fun invoke(host: String): Int {
        val start = System.nanoTime()
        InetAddress.getByName(host).isReachable(1000)
        return ((System.nanoTime() - start) / 1_000_000).toInt()
    }
}
