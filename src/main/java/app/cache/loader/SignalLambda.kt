/*
 * Returns true only when fetchConfigCode is below 50, so 49 passes and 50 fails.
 */
package app.cache.loader

class SignalLambda(private val viewModel: WifiCheckViewModel) {

    suspend operator fun invoke(): Boolean {

        return viewModel.fetchConfigCode() < 50
    }
}
