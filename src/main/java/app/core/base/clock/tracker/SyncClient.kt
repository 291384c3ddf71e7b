/*
 * Reads server time from the Date header of a connection to a randomly picked host. It records
 * that time in a TimeTracker together with the current wall-clock and elapsed-realtime readings.
 * The tracker is cached in memory and saved through TrackerStore. getSnapshot loads the saved
 * tracker on demand while none is cached.
 */
package app.core.base.clock.tracker

import android.os.SystemClock
import app.base.common.utils.ProcessNameHolder
import app.util.codec.strings.decrypt.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.net.HttpURLConnection
import java.net.URL

class SyncClient {

    private var snapshot: TimeTracker? = null

    private fun pickHost(): String? {

        // randomOrNull gives null when the host list is empty.
        return hosts.randomOrNull()

    }

    private val hosts: ArrayList<String> = arrayListOf()

    suspend fun sync(): Long {

        // Any exception, including a timeout, is printed and turned into 0 without touching the
        // stored snapshot.
        return try {

            val serverTime = fetchServerDate()

            val tracker =

                TimeTracker()

            tracker.serverTime = serverTime

            tracker.wallStart =

                System.currentTimeMillis()

            tracker.elapsedStart =

                SystemClock.elapsedRealtime()

            saveSnapshot(tracker)

            serverTime

        } catch (e: Exception) {

            e.printStackTrace()

            0L

        }

    }

    private fun fetchServerDate(): Long {

        val host =

            pickHost()

        ProcessNameHolder.info(

            NativeStringDecoder

                .decodeString(byteArrayOf(), 119),

            decodeString(byteArrayOf(), 0xbd) + host

        )

        val url =

            URL(

                host

            )

        val connection =

            url.openConnection()

        if (connection is HttpURLConnection)

        {

            connection.requestMethod =

                decodeString(byteArrayOf(), 36)

        }
        // Each of connect and read may wait at most three seconds before throwing.
        connection.readTimeout = 3000
        connection.connectTimeout = 3000

        connection.connect()

        // URLConnection.date is the Date header in epoch milliseconds, or 0 when the header is
        // absent; a 0 is still saved as a snapshot.
        return connection.date

    }

    fun getSnapshot(): TimeTracker? {

        // The load is tried again on every call until it returns a tracker.
        if (snapshot == null) {

            snapshot =

                TrackerStore.load(

                    decodeString(byteArrayOf(), 0xef)

                )

        }

        return snapshot

    }

    private fun saveSnapshot(tracker: TimeTracker?) {

        if (tracker == null) return

        snapshot = tracker

        TrackerStore.save(

            NativeStringDecoder.decodeString(byteArrayOf(), 30),

            tracker

        )

    }

    companion object {

        val SYNC_TAG: String =

            decodeString(
                byteArrayOf(),
                0xc1
            )

    }

}
