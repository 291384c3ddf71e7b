/*
 * The three setters must run before measuring. onMeasure then picks the size on every pass and
 * leaves the normal measurement to the superclass.
 */
package app.ui.autosize

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that shrinks from its largest size (px) towards its smallest one until it fits
 * the width left after the margin on both sides.
 */
class AutoSizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var maxTextSize = 0
    private var minTextSize = 0
    private var margin = 0

    fun setmMaxTextSize(size: Int) {
        maxTextSize = size
    }

    fun setmMinTextSize(size: Int) {
        minTextSize = size
    }

    fun setmMargin(margin: Int) {
        this.margin = margin
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val available = MeasureSpec.getSize(widthMeasureSpec) - 2 * margin
        // A zero max size, or no room left after the margins, skips the fitting and keeps the
        // current text size.
        if (maxTextSize > 0 && available > 0) {
            var size = maxTextSize.toFloat()
            paint.textSize = size
            // Steps down 1 px at a time: with max 20, min 12 and text that first fits at 17, the
            // loop stops at 17. It never goes below min, even if the text is still too wide.
            while (size > minTextSize && paint.measureText(text.toString()) > available) {
                size -= 1f
                paint.textSize = size
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
