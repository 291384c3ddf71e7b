/*
 * Shows one child view built for a fixed content size, scaled uniformly to fit the frame's width.
 * onMeasure computes the scale from the available width and sizes the frame to the scaled height.
 * onLayout then places the child at its full content size, centered, and applies that scale, so a
 * measure pass must come before layout. Unless setContent supplied mode 4 and positive content
 * sizes, both passes fall back to plain FrameLayout behavior.
 */
package ui.scaled

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.util.codec.StringDecoder

class ScaleFrameLayout : FrameLayout {

    companion object {
        @JvmField
        val stringConstant: String =
            StringDecoder.decodeString(byteArrayOf(), 133)
    }

    private var contentWidth: Int = 0
    private var contentHeight: Int = 0
    private var layoutMode: Int = 0
    private var scale: Float = 1f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setContent(contentView: View, contentWidth: Int, contentHeight: Int, layoutMode: Int) {
        this.contentWidth = contentWidth
        this.contentHeight = contentHeight
        this.layoutMode = layoutMode
        // Stays at 1 until the next measure pass computes the real factor.
        this.scale = 1f
        // The scaled path measures and lays out only the child at index 0.
        addView(contentView)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (shouldScale()) {
            layoutScaledChild(left, top, right, bottom)
        } else {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (shouldScale()) {
            measureChild(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // Lays the child out at its content size, centered, so that scaling around its center fits the frame.
    private fun layoutScaledChild(left: Int, top: Int, right: Int, bottom: Int) {
        val child = getChildAt(0) ?: return
        val width = right - left
        val height = bottom - top
        val paddingHorizontal = paddingStart + paddingEnd
        val paddingVertical = paddingTop + paddingBottom
        val targetWidth = width - paddingHorizontal
        val targetHeight = height - paddingVertical
        // Example: a frame 540 wide with no padding and content 1080 wide gives expandedW 270. The
        // child then spans -270 to 810, which is 1080 pixels centered on the frame, and at scale
        // 0.5 around its default center pivot it shows 540 wide.
        val expandedW = (contentWidth - targetWidth) / 2
        val expandedH = (contentHeight - targetHeight) / 2
        val childLeft = -expandedW + paddingStart
        val childRight = targetWidth + expandedW + paddingStart
        val childTop = -expandedH + paddingTop
        val childBottom = targetHeight + paddingTop + expandedH
        child.scaleX = scale
        child.scaleY = scale
        child.layout(childLeft, childTop, childRight, childBottom)
    }

    private fun shouldScale(): Boolean {
        // Requiring positive content sizes also keeps measureChild from dividing by zero.
        return layoutMode == 4 && contentWidth > 0 && contentHeight > 0
    }

    // Scales the content to the available width and sizes this frame to the scaled height.
    private fun measureChild(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0) ?: return
        // Takes the spec size for EXACTLY and AT_MOST, and the suggested minimum width when the
        // spec is UNSPECIFIED.
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val paddingHorizontal = paddingStart + paddingEnd
        // Example: width 540, no padding and content 1080x1920 give scale 0.5 and a measured
        // height of 960.
        scale = (width - paddingHorizontal).toFloat() / contentWidth
        val scaledContentHeight = (contentHeight * scale).toInt()
        val paddingVertical = paddingTop + paddingBottom
        // The height spec is ignored here, so the height follows the scaled content.
        setMeasuredDimension(width, scaledContentHeight + paddingVertical)
        // The child is measured at its unscaled size, and the scale is applied only visually in
        // layoutScaledChild.
        child.measure(
            View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY)
        )
    }
}
