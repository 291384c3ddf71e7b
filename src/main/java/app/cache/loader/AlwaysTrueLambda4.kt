/*
 * Stateless suspending operator that returns true on each call to invoke.
 */
package app.cache.loader

class AlwaysTrueLambda4 {

    suspend operator fun invoke(): Boolean {

        return true
    }

}
