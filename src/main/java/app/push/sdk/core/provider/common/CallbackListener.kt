/*
 * A single-method interface, so a Kotlin lambda can stand in for a listener.
 */
package app.push.sdk.core.provider.common

/** Receives the push events that [PushHub.dispatch] hands on (event name, payload). */
fun interface CallbackListener {
    fun accept(event: String, payload: String)
}
