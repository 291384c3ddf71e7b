/*
 * Null is checked first, so the predicate and the block only ever see a non-null value.
 */
package app.main.common.ext

/** Runs [block] with the value when it is not null and [predicate] holds for it. */
inline fun <T> T?.applyIf(predicate: (T) -> Boolean, block: (T) -> Unit) {
    if (this != null && predicate(this)) block(this)
}
