/*
 * LogManager prefixes tags before passing lines on, and AndroidLogger writes them.
 */
package app.core.ads.runtime.logging

/** Where log lines go: one line of the given priority (android.util.Log levels). */
interface LogRouter {
    fun log(priority: Int, tag: String, message: String, t: Throwable?)
}
