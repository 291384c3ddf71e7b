/*
 * Callable object that yields true on every invocation and holds no fields.
 */
package app.cache.loader

class AlwaysTrueLambda3 {

    suspend operator fun invoke(): Boolean {

        return true
    }

}
