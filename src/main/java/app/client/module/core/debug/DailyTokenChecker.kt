/*
 * isTokenValid ignores its input and returns false, so a caller never gets true from it.
 */
package app.client.module.core.debug

/**
 * The debug prompt's password check. The tree holds neither the daily token nor how it is made,
 * and a check stays in force: no input passes it (the page still opens when its flag is stored).
 */
object DailyTokenChecker {
    fun isTokenValid(input: String): Boolean = false
}
