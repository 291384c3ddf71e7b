/*
 * The callback that Api forwards every reported message and exception to.
 */
package reporting.error.hook

/** Receives the errors reported through [Api]. */
interface ErrorListener {
    fun e(message: String?, throwable: Exception?)
}
