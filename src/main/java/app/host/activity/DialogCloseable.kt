/*
 * A single setter through which a popup allows or blocks closing.
 */
package app.host.activity

/** A host activity whose closing a popup can hold back. */
interface DialogCloseable {
    fun setClosable(closable: Boolean)
}
