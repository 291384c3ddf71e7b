/*
 * Attaches an overlay, inflated from a layout resource, to an activity's decor view and toggles
 * its visibility. The constructor inflates it hidden, routes taps to hide it while clicks are
 * enabled, adds it to the root and only then passes it to the optional listener.
 */
package app.ui.overlay

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

open class OverlayHost(activity: Activity, @LayoutRes layoutRes: Int, listener: OverlayListener? = null) {

    private var overlayView: View
    private var clickEnabled: Boolean = true

    init {
        val root = activity.window.decorView as FrameLayout
        val view = LayoutInflater.from(activity).inflate(layoutRes, root, false)
        view.visibility = View.GONE
        view.setOnClickListener { v -> onOverlayClick(v) }
        root.addView(view)
        overlayView = view
        listener?.onViewReady(view)
    }

    interface OverlayListener {
        fun onViewReady(view: View)
    }

    // A tap on the overlay hides it while clicks are enabled.
    private fun onOverlayClick(view: View) {
        if (isClickEnabled) {
            hide()
        }
    }

    open fun show() {
        overlayView.visibility = View.VISIBLE
    }

    open fun hide() {
        // INVISIBLE, unlike the initial GONE, keeps the view's layout space; isShowing reports
        // false in both states.
        overlayView.visibility = View.INVISIBLE
    }

    fun isShowing(): Boolean = overlayView.visibility == View.VISIBLE

    fun getOverlayView(): View = overlayView

    fun setOverlayView(view: View) {
        overlayView = view
    }

    var isClickEnabled: Boolean
        get() = clickEnabled
        set(value) { clickEnabled = value }
}
