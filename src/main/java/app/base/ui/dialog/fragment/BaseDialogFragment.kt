/*
 * Adapts ViewCacheFragment to simpler hooks. A subclass must give the window background through
 * getBackground, and may give an animation style and a layout id, both -1 by default.
 */
package app.base.ui.dialog.fragment

import android.graphics.drawable.Drawable
import android.view.Window
import app.ui.binding.dialog.ViewCacheFragment

/** Bound dialog whose window takes its background, animation and result from the page. */
abstract class BaseDialogFragment : ViewCacheFragment() {

    abstract fun getBackground(): Drawable

    /** The window animation style, -1 for none. */
    open fun getAnimationStyle(): Int = -1

    /** The page's layout, -1 when [createBinding] makes its view. */
    open fun getLayoutId(): Int = -1

    override val backgroundDrawable: Drawable
        get() = getBackground()

    /**
     * A style of -1 leaves the window's animations as they are.
     */
    override fun configureWindow(window: Window) {
        if (getAnimationStyle() != -1) window.setWindowAnimations(getAnimationStyle())
    }

    /** Sets the result the dialog hands on when it closes. */
    fun dismissWithResult(which: Int) {
        setModel(which)
    }
}
