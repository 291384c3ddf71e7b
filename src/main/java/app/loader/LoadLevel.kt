/*
 * Four singleton load levels, each carrying an integer from 0 to 3.
 */
package app.loader

sealed class LoadLevel(val level: Int) {
    object Unknown : LoadLevel(0)
    object Low : LoadLevel(1)
    object Medium : LoadLevel(2)
    object High : LoadLevel(3)
}
