/*
 * Holds a named flag with its value and enabled state, and renders them as text.
 */
package app.bundle

import app.text.TextResources
import com.mt.strings.StringDecoder

data class KeyValueFlag(val name: String, val value: String, val enabled: Boolean) {
    /**
     * Name, value and enabled are placed between decoded text fragments, with a closing
     * parenthesis at the end.
     */
    override fun toString(): String =
        "${TextResources.decode(byteArrayOf(), 15)}$name${TextResources.decode(byteArrayOf(), 51)}$value${StringDecoder.decode(byteArrayOf(), 130)}$enabled)"
}
