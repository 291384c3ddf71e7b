package app.flow.util

import java.util.concurrent.Callable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [ReadWriteProperty] that resolves its value lazily from two sources:
 *  - [fallback] is called first,
 *  - [primary] is called only if [fallback] returned null.
 *
 * The first non-null result is cached; [setValue] replaces the cached value.
 */
open class FallbackValueProperty<T>(
    private val primary: Callable<T>,
    private val fallback: Callable<T>
) : ReadWriteProperty<Any?, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        value = value ?: fallback.call()
        value = value ?: primary.call()
        return value!!
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
