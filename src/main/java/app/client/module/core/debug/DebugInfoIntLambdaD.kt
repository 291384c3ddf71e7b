/*
 * A callback that takes an integer and does nothing with it.
 */
package app.client.module.core.debug

object DebugInfoIntLambdaD : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
