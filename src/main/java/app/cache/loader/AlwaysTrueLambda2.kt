/*
 * Suspending invoke operator whose result is the constant true, independent of inputs.
 */
package app.cache.loader

class AlwaysTrueLambda2 {

    suspend operator fun invoke(): Boolean {

        return true
    }

}
