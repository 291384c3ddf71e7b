/*
 * Adds one inflated view to the activity's decor view at construction. show and hide then only
 * toggle its visibility, and the view stays attached.
 */
package app.ui.base2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

// Inflates a layout onto the activity's decor view, initially GONE.
// Tapping the overlay hides it while dismiss-on-tap is set.
open class LayoutOverlay(activity: Activity, @LayoutRes layoutResId: Int, listener: OnInflatedListener? = null) {
    var view: View
    var isDismissOnTap: Boolean = true

    interface OnInflatedListener {
        fun onInflated(view: View)
    }

    init {
        // Throws ClassCastException if the decor view is not a FrameLayout.
        val decorView = activity.getWindow().getDecorView() as FrameLayout
        // Passing the decor view with attach false gives the view FrameLayout layout params
        // without adding it yet.
        this.view = LayoutInflater.from(activity).inflate(layoutResId, decorView, false)
        view.setVisibility(View.GONE)
        view.setOnClickListener { v: View? ->
            if (this.isDismissOnTap) {
                this.hide()
            }
        }
        decorView.addView(view)
        if (listener != null) {
            // Runs after addView, so the listener gets an attached view.
            listener.onInflated(view)
        }
    }

    open fun show() {
        view.setVisibility(View.VISIBLE)
    }

    open fun hide() {
        // INVISIBLE keeps the view's layout space, unlike the initial GONE; isVisible is false for
        // both.
        view.setVisibility(View.INVISIBLE)
    }

    fun isVisible(): Boolean {
        return view.getVisibility() == View.VISIBLE
    }
}
