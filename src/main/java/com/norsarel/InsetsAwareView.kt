/*
 * Records the top system window inset once and sizes itself to it, taking its width from the
 * measure spec and its height from that inset. onApplyWindowInsets stores the insets and requests
 * a layout, so that onMeasure then reads the new height.
 */
package com.norsarel

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import app.log2.Logger2 as AdLog
import app.util.codec.strings.bytes.StringCodec
import app.util.codec.StringDecoder

class InsetsAwareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr : Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Stays all zero until insets arrive; onMeasure reads its top as the height.
     */
    private val systemInsets = Rect()

    private inline fun measureWith(int:Int, c:(mode:Int, currentSize:Int)->Int) =
        c(View.MeasureSpec.getMode(int), View.MeasureSpec.getSize(int))



    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // A nonzero top means insets were already recorded, so later dispatches pass through
        // without updating them.
        if (systemInsets.top > 0)
            return insets

        systemInsets.left = insets.systemWindowInsetLeft
        systemInsets.top = insets.systemWindowInsetTop
        systemInsets.right = insets.systemWindowInsetRight
        systemInsets.bottom = insets.systemWindowInsetBottom

        AdLog.logDebugMessage(StringDecoder.decode(byteArrayOf(), 89) + systemInsets + StringDecoder.decode(byteArrayOf(), 40) + this.hashCode() + StringCodec.decodeString(byteArrayOf(), 142) + insets.isConsumed)
        // Re-measures only when the recorded top differs from the current height.
        if (systemInsets.top != this@InsetsAwareView.measuredHeight)
            requestLayout();
        // Returned as received, not consumed.
        return insets;
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(widthMeasureSpec)
        // Every mode yields the spec size.
        val w = when(widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> widthSize
            MeasureSpec.UNSPECIFIED -> widthSize
            else -> widthSize
        }
        // Height follows the top system window inset
        setMeasuredDimension(w, systemInsets.top)
    }


    companion object {
        /**
         * Computed once, when the class is initialized.
         */
        val label = StringDecoder.decode(byteArrayOf(), 130)
    }
}
