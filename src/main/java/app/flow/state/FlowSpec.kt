/*
 * Bundles a flow of any element type with a key, duration and two flags; shared defaults to false.
 */
package app.flow.state

import kotlinx.coroutines.flow.Flow

data class FlowSpec(
    val key: String,
    val duration: Long,
    val isEnabled: Boolean,
    val flow: Flow<*>,
    val shared: Boolean = false,
)
