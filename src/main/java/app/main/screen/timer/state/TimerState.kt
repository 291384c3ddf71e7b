/*
 * STARTED and RESUMED count as active; CREATED, INITIALIZED and DESTROYED do not.
 */
package app.main.screen.timer.state

import androidx.lifecycle.Lifecycle

/** Whether a lifecycle state counts as active: the program shows a screen. */
object TimerState {

    fun isActive(state: Lifecycle.State): Boolean = state.isAtLeast(Lifecycle.State.STARTED)
}
