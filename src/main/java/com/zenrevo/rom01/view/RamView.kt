/*
 * Draws a ring chart: a full background circle, then one arc per Segment, where each segment's
 * share of total sets its share of 360 degrees. onSizeChanged sizes arcRect around the origin, and
 * onDraw translates to the view centre, so the ring is centred. setData and setTotal replace state
 * and invalidate to trigger a redraw.
 */
package com.zenrevo.rom01.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withSave
import com.mt.t.StringDecoder
import lib.app.memory.model.Segment
import lib.common.util.kit.helper.log.Logger
import lib.security.crypto.text.codec.StringCipher
import kotlin.math.roundToInt

class RamView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private val paint = Paint()
    /**
     * Pixel width of the stroke, converted from 8dp in init; it also insets the radius in
     * onSizeChanged.
     */
    private var strokeWidth: Float
    private val items = ArrayList<Segment>()
    private val arcRect: RectF
    /**
     * Value that maps to a full circle; it is 128 until setTotal is called.
     */
    private var total: Long = 128


    init {
        strokeWidth = dpToPx(context, 8f).toFloat() //笔触的宽
        paint.color = Color.parseColor(StringCipher.decode(byteArrayOf(), 24))
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        arcRect = RectF()
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        // Example: 8dp at density 2.75 gives 22.0, rounded to 22 px.
        return (dp * scale).roundToInt()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        val midX = (width / 2f)
        val midY = (height / 2f)
        canvas.withSave {
            translate(midX, midY)
            withSave {
                // Rotating by -90 moves angle 0 from the 3 o'clock position to 12 o'clock.
                rotate(-90f, 0f, 0f)
                paint.color = Color.parseColor(StringDecoder.decode(byteArrayOf(5, 65, 114, 59, 2, 120, 91), 43))
                drawArc(arcRect, 0f, 360f, false, paint)
                var startAngle: Float = 360f
                // Example: a total of 128 gives 2.8125 degrees per unit, so a value of 32 spans 90
                // degrees.
                val unit: Float = 360f / total
                //按从大到小的顺序排列
                items.sortedWith { a, b ->
                    (b.value).compareTo(a.value)
                }.forEach { item ->
                    paint.setColor(item.color)
                    // sortedWith returns a sorted copy and leaves items unchanged. Each arc ends
                    // where the previous one began, so segments stack counter-clockwise from the
                    // top, largest first. Values 32 and 16 give arcs of 270–360 and 225–270.
                    startAngle -= item.value * unit
                    drawArc(arcRect, startAngle, item.value * unit, false, paint)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        // Spec modes are ignored, so wrap_content receives the full size offered by the parent.
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the width is used; half the stroke is subtracted so the stroke's outer edge meets
        // the sides. Example: w 400 and stroke 22 give r 189.
        val r = (w / 2 - strokeWidth / 2)
        Logger.log(StringCipher.decode(byteArrayOf(), 243), StringDecoder.decode(byteArrayOf(), 1) + r)
        // The square is centred on the origin, which matches the translate in onDraw.
        arcRect.run {
            left = -r
            top = -r
            right = r
            bottom = r
        }
    }

    fun setData(data: List<Segment>) {
        items.run {
            clear()
            // Entries are copied, so later edits to the caller's list are not drawn.
            addAll(data)
        }
        invalidate()
    }

    fun setTotal(total: Long) {
        this.total = total
        invalidate()
    }

}
