/*
 * defaultString returns the empty string on every call and keeps no state.
 */
package app.base.app.common.constants.source

/** The shared default text of the config models (written from its caller, PromoMessage): empty, as their other defaults. */
object ConstantsSource {
    @JvmStatic
    fun defaultString(): String = ""
}
