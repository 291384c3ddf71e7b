/*
 * The two remove overloads differ by argument: removing by position returns a nullable item,
 * removing by object returns the item as non-null.
 */
package app.ui.adapter

/** Operations on the items a list adapter holds. */
interface ItemCollection<T> {
    fun clear()

    fun setItems(items: MutableList<T>?)

    fun addAll(index: Int, collection: MutableList<out T>)

    fun appendAll(collection: MutableList<out T>)

    fun addItem(`object`: T)

    fun insertItem(index: Int, `object`: T)

    fun remove(position: Int): T?

    fun remove(`object`: T): T
}
