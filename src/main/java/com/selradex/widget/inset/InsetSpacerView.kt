/*
 * Gives a blank view a height equal to the system window's top inset while taking the full offered
 * width. The inset is captured when insets are dispatched, and measurement then reads it.
 */
package com.selradex.widget.inset

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

/**插入一个间隙View*/
class InsetSpacerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
    }
    /** 系统窗口边距，高度取其 top */

    private val systemInsets = Rect()
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Once a positive top inset has been stored, later dispatches pass through untouched, so
        // the height stays fixed from then on.
        if (systemInsets.top > 0) {
            return insets
        }
        systemInsets.apply {
            left = insets.systemWindowInsetLeft
            top = insets.systemWindowInsetTop
            right = insets.systemWindowInsetRight
            bottom = insets.systemWindowInsetBottom
        }
        // A new layout is requested only when the stored top differs from the current height. For
        // example, a top of 72 with a measured height of 0 triggers one.
        if (systemInsets.top != measuredHeight) {
            requestLayout()
        }
        return insets
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(widthSize, systemInsets.top)
    }
}
