/*
 * Collects two flags through setters and applies them when init is called. The private constructor
 * and the two with factories ensure that exactly one of fragment or activity is set.
 */
package app.core.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import app.memory.StatusBarHelper

/** Status-bar set-up of one fragment or activity, applied by [init]. */
class ImmersiveBarConfig private constructor(private val fragment: Fragment?, private val activity: Activity? = null) {

    private var enabled = false
    private var fitsSystemWindows = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setFitsSystemWindows(fits: Boolean) {
        fitsSystemWindows = fits
    }

    /** Makes the status bar transparent when enabled, and lets the view keep clear of the system bars. */
    fun init() {
        if (enabled) {
            // A fragment uses its host activity's window, so requireActivity throws if the
            // fragment is not attached at this point.
            StatusBarHelper.setTransparentBars((activity ?: fragment!!.requireActivity()).window)
        }
        // Only a fragment's view takes the fits flag; for an activity this line does nothing.
        fragment?.view?.fitsSystemWindows = fitsSystemWindows
    }

    companion object {
        fun with(fragment: Fragment): ImmersiveBarConfig = ImmersiveBarConfig(fragment)
        fun with(activity: Activity): ImmersiveBarConfig = ImmersiveBarConfig(null, activity)
    }
}
