/*
 * Keeps key-value pairs in a map guarded by a read-write lock and drops an entry as soon as it is
 * read. Every put also wipes the whole map EXPIRY_MS after the latest put. The wipe is a task
 * posted to a handler on a shared handler thread's looper, so clearing runs on a different thread
 * from callers.
 */
package app.cache.scheduler

import app.files.HandlerThreadHolder
import android.os.Handler
import java.util.HashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

class ExpiringCache private constructor() {

    companion object {

        /**
         * Delay in milliseconds from the most recent put to the wipe of every entry, not a
         * lifetime for each entry.
         */
        const val EXPIRY_MS = 8000L

        private var instance: ExpiringCache? = null

        @JvmStatic
        val shared: ExpiringCache
            get() {
                if (instance == null) {
                    instance = ExpiringCache()
                }
                return instance!!
            }

        val holder get() = this

        fun getInstance(): ExpiringCache = shared
    }

    private val store     = HashMap<Any, Any>(16)
    private val lock      = ReentrantReadWriteLock()
    private val handler   = Handler(HandlerThreadHolder.instance.thread().looper)
    /**
     * A single task instance, so removeCallbacks in rescheduleClear can find and cancel the
     * pending clear.
     */
    private val clearTask = ClearTask()

    // Every put pushes the full clear back by EXPIRY_MS.
    private fun rescheduleClear() {
        handler.removeCallbacks(clearTask)
        handler.postDelayed(clearTask, EXPIRY_MS)
    }

    fun remove(key: Any) {
        lock.writeLock().withLock { store.remove(key) }
    }

    fun put(key: Any, value: Any) {
        rescheduleClear()
        lock.writeLock().withLock { store[key] = value }
    }

    // An entry is handed out only once: a hit removes it.
    operator fun get(key: Any): Any? {
        // The read lock is released before remove takes the write lock, because a read lock cannot
        // be upgraded to a write lock.
        val value = lock.readLock().withLock { store[key] }
        if (value != null) remove(key)
        return value
    }

    inner class ClearTask : Runnable {
        override fun run() = lock.writeLock().withLock { store.clear() }
    }
}
