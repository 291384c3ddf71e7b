/*
 * Pairs a name with a suspending Boolean check and keeps mutable fields for its progress state and
 * outcome.
 */
package app.auth.session.token.check

import app.util.codec.decodeString

internal data class Probe(
    val name: String,
    val block: suspend () -> Boolean,
) {
    /**
     * These fields are declared outside the constructor, so the generated equals, hashCode and
     * copy ignore them.
     */
    var state: Int = STATE_IDLE
    var result: Boolean = false

    companion object {
        const val STATE_IDLE = 1
        const val STATE_RUNNING = 2
        const val STATE_DONE = 3
    }

    override fun toString(): String {
        return decodeString(byteArrayOf(), 235) + (name) + (decodeString(byteArrayOf(), 249)) + (block) + (")")
    }
}
