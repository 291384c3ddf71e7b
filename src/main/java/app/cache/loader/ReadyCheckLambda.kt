/*
 * Suspending check that forwards the view model's isNetworkAvailable result unchanged.
 */
package app.cache.loader

class ReadyCheckLambda(private val viewModel: WifiCheckViewModel) {

    suspend operator fun invoke(): Boolean {

        return viewModel.isNetworkAvailable()
    }

}
