/*
 * Suspending check returning the negation of the view model's isOpenNetwork result.
 */
package app.cache.loader

class ExpiryCheckLambda(private val viewModel: WifiCheckViewModel) {

    suspend operator fun invoke(): Boolean {

        return !viewModel.isOpenNetwork()
    }

}
