/*
 * Wraps a ConcurrentLinkedQueue as a FIFO that threads can share without extra locking; add and
 * enqueue both append at the tail, and poll returns null when empty.
 */
package app.view.lifecycle

import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.ConcurrentLinkedQueue

class TaskQueue<T> {
    private val items = ConcurrentLinkedQueue<T>()

    fun size(): Int {
        // ConcurrentLinkedQueue counts by traversal, so this and hasItems cost O(n) and can be
        // stale under concurrent changes.
        return this.items.size
    }

    fun remove(obj: T): Boolean {
        return this.items.remove(obj)
    }

    fun hasItems(): Boolean {
        return this.items.size > 0
    }

    fun add(t: T) {
        this.items.add(t)
    }

    fun enqueue(t: T) {
        items.add(t)
    }

    fun poll(): T? {
        return items.poll()
    }

    operator fun contains(obj: T): Boolean {
        return this.items.contains(obj)
    }

    companion object {
        @JvmField
        val TAG: String = NativeStringDecoder.decode(byteArrayOf(), 111)
    }
}
