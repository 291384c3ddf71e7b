/*
 * Suspending callable that returns true without reading any state or arguments.
 */
package app.cache.loader

class AlwaysTrueLambda {

    suspend operator fun invoke(): Boolean {

        return true
    }

}
