/*
 * defaultLive always returns true, so live values are the default.
 */
package app.auth.session.token.network

/** Whether the network page shows the live values of the connection (else its placeholders). */
object NetworkInfoMode {
    @JvmStatic
    fun defaultLive(): Boolean = true
}
