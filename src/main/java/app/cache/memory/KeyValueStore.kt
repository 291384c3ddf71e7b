/*
 * Keeps one shared map from keys to values, guarded by a read-write lock; each entry is handed out
 * at most once, and a background handler thread empties the map some time after the latest put.
 * put restarts the clear timer before it writes, get reads under the read lock and then removes
 * under the write lock, and the clearing Runnable also takes the write lock.
 */
package app.cache.memory

import android.os.Handler
import android.os.HandlerThread
import app.util.codec.decodeString
import java.util.HashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

class KeyValueStore private constructor() {

    private val position: HashMap<Any, Any> = HashMap(16)
    private val lock = ReentrantReadWriteLock()
    private val handlerThread: HandlerThread by lazy {
        HandlerThread(decodeString(byteArrayOf(), 166)).also { it.start() }
    }
    /**
     * Creating the Handler in the constructor starts the background thread at once, even though
     * the thread is declared lazy.
     */
    private val handler = Handler(handlerThread.looper)
    private val clearTask = AdInfo2()

    fun remove(key: Any) {
        lock.writeLock().lock()
        try {
            position.remove(key)
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun put(key: Any, value: Any) {
        // The window counts from the latest put, so puts at 0s and 5s clear at 13s.
        scheduleClear()
        lock.writeLock().lock()
        try {
            position[key] = value
        } finally {
            lock.writeLock().unlock()
        }
    }

    // Entries are handed out once: a found value is removed from the store.
    fun get(key: Any): Any? {
        lock.readLock().lock()
        val value = try {
            position[key]
        } finally {
            lock.readLock().unlock()
        }
        // Values are non-null, so a null here always means the key is absent.
        if (value != null) {
            remove(key)
        }
        return value
    }

    // Restarts the timer that drops all entries 8 seconds after the last put.
    private fun scheduleClear() {
        handler.removeCallbacks(clearTask)
        handler.postDelayed(clearTask, 8000L)
    }

    private inner class AdInfo2 : Runnable {
        override fun run() {
            lock.writeLock().lock()
            try {
                position.clear()
            } finally {
                lock.writeLock().unlock()
            }
        }
    }

    companion object Companion2 {
        private var index: KeyValueStore? = null

        @JvmStatic
        fun getInstance(): KeyValueStore {
            if (index == null) {
                index = KeyValueStore()
            }
            return index!!
        }
    }
}
