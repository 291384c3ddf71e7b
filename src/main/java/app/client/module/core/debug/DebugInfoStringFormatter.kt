/*
 * Returns the given string unchanged, typed as a CharSequence for formatting callers.
 */
package app.client.module.core.debug

object DebugInfoStringFormatter : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence {
        return value
    }
}
