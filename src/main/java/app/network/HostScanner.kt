/*
 * Probes every host number from 0 to 255 under the prefix of a given IPv4 address and reports each
 * one that responds to a consumer. scanSubnet checks the address, strips its last octet with
 * getSubnetPrefix, then runs four scanHosts ranges at once on the IO dispatcher. Each range tests
 * hosts with isReachable2 and resolves a display name for each reachable one. The shared scanMutex
 * keeps consumer callbacks from those ranges from overlapping.
 */
package app.network

import androidx.core.util.Consumer
import app.core.text.codec.cipher.StringCipher
import com.mt.t.StringDecoder
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HostScanner {
    /**
     * Shared by every scanHosts call on this instance, so consumer.accept is not run concurrently
     * by one scanner.
     */
    val scanMutex: Mutex = Mutex()

    suspend fun scanSubnet(
        adapterIpv4Address: String,
        consumer: Consumer<HostResult>
    ): Boolean {
        // Returns false without probing when the address does not fully match the decoded pattern.
        if (!isIpv4Address(adapterIpv4Address)) {
            return false
        }

        val subnetPrefix = getSubnetPrefix(adapterIpv4Address)

        return withContext(Dispatchers.IO) {
            // The subnet is probed in four parallel quarters; results are checked in order
            val scans = listOf(
                async { scanHosts(subnetPrefix, 0, 63, consumer) },
                async { scanHosts(subnetPrefix, 64, 127, consumer) },
                async { scanHosts(subnetPrefix, 128, 191, consumer) },
                async { scanHosts(subnetPrefix, 192, 255, consumer) }
            )

            // scanHosts returns true on both of its return paths, so the result is true once all
            // four ranges finish; an exception propagates instead.
            scans.all { it.await() }
        }
    }

    suspend fun scanHosts(
        subnetPrefix: String,
        startHost: Int,
        endHost: Int,
        consumer: Consumer<HostResult>
    ): Boolean {
        // An empty range reports nothing and counts as success.
        if (startHost > endHost) {
            return true
        }

        for (host in startHost..endHost) {
            val hostIp = "$subnetPrefix$host"
            if (isReachable2(hostIp)) {
                // When no name is found, canonicalHostName returns the textual address itself,
                // which the next check detects.
                var title: String = InetAddress.getByName(hostIp).canonicalHostName
                if (title == hostIp) {
                    title = StringCipher.decode(byteArrayOf(), 10)
                }
                // Results from the parallel scans are reported one at a time
                scanMutex.withLock {
                    consumer.accept(HostResult(title, hostIp))
                }
            }
            if (host == endHost) {
                break
            }
        }
        return true
    }

    fun isReachable2(ipAddr: String): Boolean {
        return try {
            val inetAddress = InetAddress.getByName(ipAddr)
            // Waits at most 100 ms per host, so 64 silent hosts in one range take about 6.4 s.
            inetAddress.isReachable( 100)
        } catch (e: UnknownHostException) {
            // Lookup and probe failures count as unreachable rather than ending the range.
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getSubnetPrefix(ipAddress: String): String {
        // An address with no dot gives an empty prefix, since lastIndexOf returns -1.
        return ipAddress.substring(0, ipAddress.lastIndexOf('.') + 1)
    }


    fun isIpv4Address(address: String): Boolean {
        val regex = StringDecoder.decode(byteArrayOf(), 32)
        // The pattern is decoded and compiled again on each call.
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(address)
        return matcher.matches()
    }
}
