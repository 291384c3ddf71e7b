/*
 * Makes the stored view fill its container by giving it match-parent size in setView; a frame made
 * by the inherited createView is stored directly and keeps its own layout parameters.
 */
package androidx.appcompat.widget

import android.view.View
import android.view.ViewGroup

/** The renderer of a full-screen ad: the ad's view fills its container. */
class FullNativeRender : DefaultNativeRender() {

    override fun setView(view: View) {
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        super.setView(view)
    }
}
