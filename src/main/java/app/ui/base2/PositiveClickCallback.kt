/*
 * It has a single abstract method, so Java callers may pass a lambda.
 */
package app.ui.base2

/** Click on a [MessageDialog] button. */
interface PositiveClickCallback {
    fun onClick()
}
