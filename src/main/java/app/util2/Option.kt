/*
 * Either a wrapped value in Some or absence as None; sealed, so when-expressions are exhaustive.
 */
package app.util2

sealed class Option<out T> {

    data class Some<out T>(val value: T) : Option<T>()
    data object None : Option<Nothing>()

}
