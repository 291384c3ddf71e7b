/*
 * Keeps two persisted TimeTracker snapshots, the elapsed one and the system one, and estimates
 * server time from the SyncClient's latest snapshot. Each snapshot pairs a server time with the
 * wall-clock and elapsed-realtime readings taken when it was made. A single instance comes from
 * getInstance. initialize makes the elapsed snapshot when none can be loaded, then schedules
 * SyncWorker. syncTime asks the client for a fresh server time; when that time is positive, it
 * fills in the server time of each snapshot that still has a value of zero or less, and saves that
 * snapshot through TrackerStore.
 */
package app.core.base.clock.tracker

import android.os.SystemClock
import app.core.shared.time.clock.work.SyncWorker
import app.util.codec.strings.decrypt.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class ClockCache private constructor() {

    /**
     * Creation of SyncClient waits until syncClient is first read.
     */
    private val syncLazy =

        lazy {

            SyncClient()

        }

    private val syncClient: SyncClient

        get() = syncLazy.value

    private var elapsedSnapshot: TimeTracker? = null

    private var systemSnapshot: TimeTracker? = null

    private fun storeElapsedSnapshot(

        tracker: TimeTracker?

    ) {

        // Only the first non-null tracker is kept; once a snapshot is held, later calls do nothing
        // and save nothing.
        if (tracker == null) return

        if (elapsedSnapshot != null) return

        elapsedSnapshot = tracker

        TrackerStore.save(

            NativeStringDecoder.decodeString(byteArrayOf(), 0xe7),

            tracker

        )

    }

    private fun storeSystemSnapshot(

        tracker: TimeTracker?

    ) {

        if (tracker == null) return

        if (systemSnapshot != null) return

        systemSnapshot = tracker

        TrackerStore.save(

            NativeStringDecoder.decodeString(byteArrayOf(), 0x5f),

            tracker

        )

    }

    /**
     * Moves the synced server time forward by the elapsed realtime since that sync, e.g.
     * serverTime 1000000, elapsedStart 5000, now 8000 gives 1003000; gives 0 when there is no
     * snapshot or it is not trusted.
     */
    fun estimateServerTime(): Long {

        val tracker =

            syncClient.getSnapshot()

        return if (

            tracker != null &&

            tracker.isTimeTrusted

        ) {

            val elapsedNow =

                SystemClock.elapsedRealtime()

            tracker.serverTime +

                (elapsedNow - tracker.elapsedStart)

        } else {

            0L

        }

    }

    /**
     * serverTime is 0 here when no trusted client snapshot exists; syncTime fills it in later once
     * a sync succeeds.
     */
    fun newSnapshot(): TimeTracker {

        val tracker =

            TimeTracker()

        tracker.serverTime =

            estimateServerTime()

        tracker.wallStart =

            System.currentTimeMillis()

        tracker.elapsedStart =

            SystemClock.elapsedRealtime()

        return tracker

    }

    fun getElapsedSnapshot(): TimeTracker? {

        // The snapshot is reloaded when it is missing or not trusted; a trusted cached snapshot is
        // returned as is.
        if (

            elapsedSnapshot == null ||

            elapsedSnapshot?.isTimeTrusted == false

        ) {

            var tracker =

                TrackerStore.load(

                    NativeStringDecoder.decodeString(byteArrayOf(), 0x81)

                )

            // A loaded but untrusted tracker is replaced by a new one and saved; when load returns
            // null, null is cached and returned.
            if (

                tracker != null &&

                !tracker.isTimeTrusted

            ) {

                tracker = newSnapshot()

                TrackerStore.save(

                    decodeString(byteArrayOf(), 0x54),

                    tracker

                )

            }

            elapsedSnapshot = tracker

        }

        return elapsedSnapshot

    }

    suspend fun syncTime(): Long {

        val serverTime =

            syncClient.sync()

        // A result of 0 means the sync failed or no date came back, so neither snapshot is
        // changed.
        if (serverTime > 0) {

            var tracker =

                getSystemSnapshot()

            if (

                tracker != null &&

                tracker.serverTime <= 0

            ) {

                val elapsedNow =

                    SystemClock.elapsedRealtime()

                // Works back to the server time at the moment the snapshot was made, e.g. sync
                // result 2000000, now 9000, elapsedStart 4000 gives 1995000.
                tracker.serverTime =

                    serverTime -

                        (elapsedNow -
                            tracker.elapsedStart)
                TrackerStore.save(
                    NativeStringDecoder.decodeString(
                        byteArrayOf(),
                        0xd5
                    ),
                    tracker
                )
            }

            tracker =

                getElapsedSnapshot()

            if (

                tracker != null &&

                tracker.serverTime <= 0

            ) {

                val elapsedNow =

                    SystemClock.elapsedRealtime()

                tracker.serverTime =

                    serverTime -

                        (elapsedNow -
                            tracker.elapsedStart)
                TrackerStore.save(
                    NativeStringDecoder.decodeString(
                        byteArrayOf(),
                        0x3e
                    ),
                    tracker
                )
            }

        }

        return serverTime

    }

    /**
     * Makes and stores a system snapshot only when none can be loaded.
     */
    fun ensureSystemSnapshot() {

        if (getSystemSnapshot() == null) {

            storeSystemSnapshot(

                newSnapshot()

            )

        }

    }

    fun elapsedMillis(): Long {

        val tracker =

            getElapsedSnapshot()

        // Gives 0 when no elapsed snapshot exists.
        return tracker?.elapsedMillis ?: 0L

    }

    fun getSystemSnapshot(): TimeTracker? {

        if (

            systemSnapshot == null ||

            systemSnapshot?.isTimeTrusted == false

        ) {

            var tracker =

                TrackerStore.load(

                    NativeStringDecoder

                        .decodeString(byteArrayOf(), 0x55)

                )

            if (

                tracker != null &&

                !tracker.isTimeTrusted

            ) {

                tracker = newSnapshot()

                TrackerStore.save(

                    decodeString(
                        byteArrayOf(),
                        0xc2
                    ),
                    tracker
                )
            }

            systemSnapshot = tracker

        }

        return systemSnapshot

    }

    fun initialize(): Boolean {

        // The snapshot is made before the worker is scheduled, so a later sync has a tracker to
        // fill in.
        if (getElapsedSnapshot() == null) {

            storeElapsedSnapshot(

                newSnapshot()

            )

        }

        SyncWorker.scheduleWork(0L)

        return true

    }

    fun getSystemMillis(): Long {

        val tracker =

            getSystemSnapshot()

        return tracker?.elapsedMillis ?: 0L

    }

    companion object {

        val PREFS_NAME: String =

            NativeStringDecoder

                .decodeString(byteArrayOf(), 0xe1)

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
         */
        @JvmStatic
        fun getInstance(): ClockCache {

            return instanceLazy.value

        }

        private val instanceLazy =

            lazy {

                ClockCache()

            }

    }

}
