/*
 * Lets the guard ask an activity whether it is ready for the check.
 */
package app.guard.activity

/** An activity the guard may run its check on once the program goes to the background: it says when it is ready. */
interface CheckableActivity {
    fun isReady(): Boolean
}
