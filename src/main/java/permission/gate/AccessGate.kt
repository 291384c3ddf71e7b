/*
 * Lets a launch-check screen expose its host activity. getStatusCode turns the host's lifecycle
 * state into its enum ordinal: DESTROYED gives 0 and RESUMED gives 4, so a later state gives a
 * larger code.
 */
package permission.gate

import androidx.fragment.app.FragmentActivity

/** A screen that runs the launch checks: they are bound to the activity it hands out. */
interface AccessGate {
    fun hostActivity(): FragmentActivity

    /** Status of the gate: the lifecycle state its host activity is in. */
    fun getStatusCode(): Int = hostActivity().lifecycle.currentState.ordinal
}
