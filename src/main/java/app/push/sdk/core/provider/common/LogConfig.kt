/*
 * Holds a key, an enabled flag and a tag for logging, and renders them as text.
 */
package app.push.sdk.core.provider.common

import com.O.O.OOO.Oooo

class LogConfig(
    val key: String,
    val enabled: Boolean,
    val tag: String
) {
    /**
     * Interleaves key, enabled and tag with four literal pieces returned by ii1ILL1ILI calls.
     */
    override fun toString(): String =
        "${Oooo.ii1ILL1ILI(byteArrayOf(), 53)}$key${Oooo.ii1ILL1ILI(byteArrayOf(), 247)}$enabled${illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 192)}$tag${illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 59)}"
}
