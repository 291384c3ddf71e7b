/*
 * Helpers that fall back on null or blank input, unwrap an Option, or build one from a condition.
 */
package app.util2

/**
 * Null receivers skip both lambdas; block runs only when the predicate returns true.
 */
inline fun <T> T?.applyIf(crossinline predicate: T.() -> Boolean, block: T.() -> Unit) {
    this?.let { if (predicate(it)) block(it) }
}

/**
 * Whitespace-only input counts as blank, so orIfBlank("  ", "x") returns "x".
 */
fun orIfBlank(input: String?, orElse: String = ""): String {
    return if (input.isNullOrBlank()) orElse else input
}

fun CharSequence?.toStringOrDefault(default: String = ""): String {
    return if (isNullOrBlank()) default else this.toString()
}

inline fun <T> Option<T>.getOrElse(crossinline default: () -> T): T {
    return when (this) {
        is Option.Some<T> -> value
        Option.None -> default()
    }
}

/**
 * block is evaluated only when Some is produced, so no work happens for None.
 */
inline fun <T> someIf(condition: Boolean, crossinline block: () -> T): Option<T> {
    return when (condition) {
        true -> Option.Some(block())
        false -> Option.None
    }
}

/**
 * Inverse of someIf, so someUnless(false) { 1 } gives Some(1).
 */
inline fun <T> someUnless(condition: Boolean, crossinline block: () -> T): Option<T> {
    return when (condition) {
        false -> Option.Some(block())
        true -> Option.None
    }
}
