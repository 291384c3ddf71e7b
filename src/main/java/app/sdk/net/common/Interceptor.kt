/*
 * As a fun interface, it can be written as a lambda that returns a Boolean.
 */
package app.sdk.net.common

/** Looks at a value before it is handed on; false stops it. */
fun interface Interceptor<T> {
    fun intercept(value: T): Boolean
}
