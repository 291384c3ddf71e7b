/*
 * lines() splits on \n, \r\n and \r, and empty lines are dropped, so null or empty text adds no
 * view.
 */
package app.ui.autosize

import android.content.Context
import android.util.Pair
import android.widget.LinearLayout
import android.widget.TextView

object LayoutUtils {
    /** The screen's width and height in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): Pair<Int, Int> {
        val metrics = context.resources.displayMetrics
        // first holds the width and second the height.
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }

    /** Adds one text view to [container] for each line of [text]. */
    @JvmStatic
    fun addTextLines(text: String?, container: LinearLayout) {
        text.orEmpty().lines().filter { it.isNotEmpty() }.forEach { line ->
            container.addView(TextView(container.context).apply { this.text = line })
        }
    }
}
