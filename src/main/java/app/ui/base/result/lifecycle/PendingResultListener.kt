/*
 * Both callbacks get the fragment, so one listener can serve several fragments.
 */
package app.ui.base.result.lifecycle

import androidx.fragment.app.Fragment

/** Told when the fragment that holds it as its pending result pauses or resumes. */
interface PendingResultListener {
    fun onFragmentPause(fragment: Fragment)

    fun onFragmentResume(fragment: Fragment)
}
