/*
 * The payload is untyped, so readers must cast it, and it may be null.
 */
package app.sdk.core.main.remote.result

/** The outcome of one remote-config load: what it carries. */
class ConfigResult(private val payload: Any?) {
    fun payload(): Any? = payload
}
