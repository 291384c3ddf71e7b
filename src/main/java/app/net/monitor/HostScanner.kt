/*
 * Scans every last-octet address under the network prefix of the given address and reports each
 * one that answers to a consumer, paired with its reverse-resolved name or a fixed placeholder.
 * findHosts checks the input against a decoded pattern, cuts off the prefix, then runs four range
 * scans at once on the IO dispatcher. The shared mutex keeps the four scans from calling the
 * consumer at the same time.
 */
package app.net.monitor

import androidx.core.util.Consumer
import app.auth.session.token.check.Credential
import com.lorrinor.nativecodec.NativeStringDecoder
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class HostScanner {
    private val mutex = Mutex()

    private fun networkPrefix(name: String): String {
        return name.substring(0, name.lastIndexOf('.') + 1)
    }

    private fun isValidInput(name: String): Boolean {
        return Pattern.compile(NativeStringDecoder.decodeString(byteArrayOf(), 38)).matcher(name).matches()
    }

    private suspend fun scanRangeLocked(prefix: String, start: Int, end: Int, consumer: Consumer<Credential>): Boolean {
        for (index in start..end) {
            val address = prefix + index
            if (isReachable(address)) {
                var hostName = InetAddress.getByName(address).canonicalHostName
                // No reverse name was found, so a placeholder name is reported instead
                if (hostName == address) {
                    hostName = NativeStringDecoder.decodeString(byteArrayOf(), 196)
                }
                // The four range scans run concurrently, so the lock makes consumer calls happen
                // one at a time.
                mutex.lock(null)
                try {
                    consumer.accept(Credential(hostName, address))
                } finally {
                    mutex.unlock(null)
                }
            }
        }
        return true
    }

    private fun isReachable(str: String): Boolean {
        return try {
            // Each probe waits up to 100 ms; any exception counts as unreachable.
            InetAddress.getByName(str).isReachable(100)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    suspend fun findHosts(name: String, consumer: Consumer<Credential>): Boolean {
        if (!isValidInput(name)) {
            return false
        }
        val prefix = networkPrefix(name)
        return withContext(Dispatchers.IO) {
            // The four ranges cover last octets 0 to 255 with no overlap.
            val firstQuarter = async { scanRangeLocked(prefix, 0, 63, consumer) }
            val secondQuarter = async { scanRangeLocked(prefix, 64, 127, consumer) }
            val thirdQuarter = async { scanRangeLocked(prefix, 128, 191, consumer) }
            val fourthQuarter = async { scanRangeLocked(prefix, 192, 255, consumer) }
            // Results are awaited in order, and the fourth scan's result is returned only when the
            // first three report true.
            if (!firstQuarter.await()) {
                return@withContext false
            }
            if (!secondQuarter.await()) {
                return@withContext false
            }
            if (!thirdQuarter.await()) {
                return@withContext false
            }
            fourthQuarter.await()
        }
    }
}
