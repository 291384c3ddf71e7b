/*
 * Draws a ring chart: a full background circle, then one arc per Descriptor whose sweep is its
 * offset as a share of total out of 360 degrees. setData and setTotal store their input and
 * trigger a redraw, onSizeChanged fits arcBounds to the width, and onDraw draws in a frame moved
 * to the view's center and turned so angles count from the top.
 */
package com.garmero.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withRotation
import androidx.core.graphics.withTranslation
import app.log2.Logger2 as AdLog
import app.storage.files.Descriptor
import app.util.codec.strings.bytes.StringCodec
import app.util.codec.StringDecoder
import kotlin.math.roundToInt

class ArcProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Declared before paint because the paint initializer reads it; 8dp becomes 16px at density 2.
     */
    private var strokeWidth = dpInPx(context, 8f).toFloat()
    private val paint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(byteArrayOf(), 196))
        style = Paint.Style.STROKE
        // The qualified name is needed because inside apply a bare strokeWidth would be the
        // Paint's own property.
        strokeWidth = this@ArcProgressView.strokeWidth
        isAntiAlias = true
    }
    private val slices = ArrayList<Descriptor>()
    private val arcBounds = RectF()

    private var total: Long = 128

    private class ValueComparator : Comparator<Descriptor> {
        /**
         * Orders by offset from largest to smallest.
         */
        override fun compare(d: Descriptor, dad: Descriptor): Int =
            dad.offset.compareTo(d.offset)
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) return

        val centerX = width / 2f
        val centerY = height / 2f

        canvas.withTranslation(centerX, centerY) {
            // Rotate so that arcs start at the top of the circle
            canvas.withRotation(-90f) {
                paint.color = Color.parseColor(StringDecoder.decode(byteArrayOf(-13, -73, -124, -51, -12, -114, -83), 42))
                canvas.drawArc(arcBounds, 0f, 360f, false, paint)
                // Degrees per unit of total: with the default 128, a slice of offset 32 sweeps 90
                // degrees.
                val step = 360f / total.toFloat()
                var nextStart = 360f
                // Largest slices first, laid out backwards from the full circle
                for (d in slices.sortedWith(ValueComparator())) {
                    paint.color = d.color
                    // Each arc ends where the previous one began, so slices run counterclockwise
                    // from the top in decreasing size.
                    nextStart -= (d.offset * step)
                    canvas.drawArc(arcBounds, nextStart, (d.offset * step), false, paint)

                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wantedWidth = MeasureSpec.getSize(widthMeasureSpec)
        val wantedHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(wantedWidth, wantedHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the width sets the radius, less half the stroke so the stroke stays inside; w/2 is
        // integer division, so a width of 201 with a 16px stroke gives 92.
        val radius = (w / 2) - strokeWidth / 2
        AdLog.logWithTag(StringCodec.decodeString(byteArrayOf(), 88), StringDecoder.decode(byteArrayOf(), 37) + radius)
        // Centered on the origin because onDraw translates the canvas to the view's center.
        arcBounds.apply {
            left = -radius
            top = -radius
            right = radius
            bottom = radius
        }
    }
    fun dpInPx(context: Context, dp: Float): Int {
        // Rounds to the nearest pixel; 8dp at density 2.625 gives 21.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }
    fun setData(dataAg: List<Descriptor>) {
        slices.clear()
        slices.addAll(dataAg)
        invalidate()
    }

    fun setTotal(total: Long) {
        this.total = total
        invalidate()
    }
}
