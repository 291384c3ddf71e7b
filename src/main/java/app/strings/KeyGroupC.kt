/*
 * A mutable static string, empty until something assigns it.
 */
package app.strings

/** A remote value read at the start. */
object KeyGroupC {
    @JvmStatic
    var keyValue: String = ""
}
