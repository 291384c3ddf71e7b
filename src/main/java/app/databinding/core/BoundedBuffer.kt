/*
 * Holds items in a list and checks its size against the limit its source reports; the source also
 * supplies items and loading hooks.
 */
package app.databinding.core

class BoundedBuffer<T>(val source: BufferSource<T>) {
    val items = ArrayList<T>()

    fun hasRoom(): Boolean {
        return items.size < source.maxSize()
    }

    interface BufferSource<T> {
        fun fetchItems(): List<T>
        fun setLoading(loading: Boolean)
        // Unlimited unless a source overrides it
        fun maxSize(): Int = Int.MAX_VALUE
        fun trimTo(count: Int)
        fun reset()
    }
}
