/*
 * A fun interface, so a single lambda taking the result will do.
 */
package app.support.common.callback

/** Receives the result of an asynchronous request. */
fun interface ResultCallback<T> {
    fun accept(result: T)
}
