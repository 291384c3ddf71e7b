/*
 * Implementers get the paused or resumed activity as the argument of each call.
 */
package app.main.ui.feature.observer

import android.app.Activity

/** Told when the activity that holds it as its observer pauses or resumes. */
interface ActivityObserver {
    fun onHostPaused(activity: Activity)

    fun onHostResumed(activity: Activity)
}
