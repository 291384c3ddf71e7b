/*
 * Draws a vertical bar that fills from the bottom up, in proportion to progress over maxProgress.
 * onSizeChanged caches the view size, and onDraw turns progress into the bar's top edge.
 * drawProgress then paints a full-width rounded rectangle from that edge to the bottom and reports
 * the bar's pixel height to an optional listener. Changing progress, the maximum or the color
 * invalidates the view, so every change leads to a redraw and a fresh listener callback.
 */
package com.selradex.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dlsj.phonehelper.R

class VerticalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var progressColor = Color.RED
    /**
     * Y coordinate of the bar's top edge, recomputed on every onDraw.
     */
    private var progressTop = 0f
    var progressListener: OnProgressChangeListener? = null
    private var maxProgress = 0
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }
    private var cornerRadius = 5.0f
    /**
     * Cached by onSizeChanged; both stay 0 until the first layout, so an earlier draw produces an
     * empty bar.
     */
    private var width = 0
    private var height = 0

    private var textColor = Color.BLACK
    private var textSize = 12.0f

    private var borderWidth = 2.0f
    val progressPaint = Paint()
    private val progressRect = RectF()
    val textPaint = Paint()

    /**
     * The listener gets the bar height truncated to whole pixels. For example, height 200 and top
     * 150 report 50.
     */
    fun drawProgress(canvas: Canvas) {
        progressRect.left = 0.0f
        progressRect.right = width.toFloat()
        progressRect.top = progressTop
        progressRect.bottom = this.height.toFloat()
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        if (progressListener != null) {
            progressListener!!.onProgressChanged(progressRect.height().toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas != null) {
            // At zero progress the top sits at 95% of the height, so a small sliver is still
            // drawn: height 200 gives top 190 and a 10-pixel bar. Otherwise progress 30 of max 100
            // at height 200 gives a top of 140 and a 60-pixel bar. A nonzero progress needs a
            // nonzero maxProgress.
            progressTop = if (progress == 0) {
                height * 0.95f
            } else {
                height - progress.toFloat() / maxProgress * height
            }
            drawProgress(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec sizes whatever the measure mode, so wrap_content fills the space the
        // parent offers.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener) {
        progressListener = listener
    }

    /**
     * Expects a color resource id, not a color value. It overrides the color read from attributes.
     */
    fun setProgressColor(@ColorRes color: Int) {
        progressPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    init {
        val typeArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.de2, R.attr.cot, R.attr.bsg, R.attr.hn4, R.attr.r81, R.attr.nmz)
        )
        // The indices follow the order of the attribute array above: 0 max, 1 color, 2 corner
        // radius, 3 text color, 4 border width, 5 text size. Each read keeps the field's default
        // when the attribute is absent.
        progressColor = typeArray.getColor(1, progressColor)
        cornerRadius = typeArray.getDimension(2, cornerRadius)
        maxProgress = typeArray.getInt(0, maxProgress)
        textColor = typeArray.getColor(3, textColor)
        textSize = typeArray.getDimension(5, textSize)
        borderWidth = typeArray.getDimension(4, borderWidth)

        typeArray.recycle()

        progressPaint.color = progressColor

        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
    }

    interface OnProgressChangeListener {
        fun onProgressChanged(value: Int)
    }
}
