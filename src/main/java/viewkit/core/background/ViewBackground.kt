/*
 * Top-level helper; passing a null drawable removes the view's background.
 */
package viewkit.core.background

import android.graphics.drawable.Drawable
import android.view.View

/** Sets [drawable] as the background of [view]. */
fun setViewBackground(view: View, drawable: Drawable?) {
    view.background = drawable
}
