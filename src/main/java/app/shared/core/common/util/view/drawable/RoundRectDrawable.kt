/*
 * Draws a filled rectangle, rounded when radius exceeds 1, with an optional stroke, and swaps in
 * pressed fill and stroke colors while the pressed state matches. onBoundsChange copies the
 * integer bounds into a float rect used for rounded drawing and the outline, and with isAutoRadius
 * derives the radius from the height. onStateChange sets the stateful flag that draw reads.
 * Padding and size are stored apart and reported through getPadding and the intrinsic size, and
 * the color and radius setters invalidate only when the value actually changes.
 */
package app.shared.core.common.util.view.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.StateSet

import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

import kotlin.jvm.JvmStatic

import app.ui.toast.DensityUtil as DimensionUtils

class RoundRectDrawable(context: Context?, @ColorInt fillColor: Int): Drawable() {
    /**
     * With a context the default radius is DimensionUtils.dp of 2, otherwise 5 pixels.
     */
    var radius = if(context != null) DimensionUtils.dp(context, 2f).toFloat() else 5f
        set(value) {
            if(field != value) {
                field = value
                invalidateSelf()
            }
        }
    /**
     * Float copy of the drawable bounds, refreshed in onBoundsChange and used for rounded drawing
     * and the outline.
     */
    private val bounds = RectF()
    private val padding = Rect()
    private val size = Point()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val PRESSED_STATE = intArrayOf(android.R.attr.state_pressed)

    /**
     * When true, onBoundsChange sets the radius to half the height, so a bounds height of 40 gives
     * a radius of 20 and fully round ends.
     */
    var isAutoRadius: Boolean = false

    /**
     * Read only in the stroke pass of draw, and changing it does not invalidate.
     */
    var strokeWidth: Float = 1f

    @ColorInt var strokeColor = Color.TRANSPARENT
        set(value) {
            if(field != value) {
                field = value
                invalidateSelf()
            }
        }

    /**
     * Zero means there is no pressed stroke color, and the setter redraws only while currently
     * pressed.
     */
    @ColorInt var pressedStrokeColor: Int = 0
                        set(value) {
                            if(field != value) {
                                field = value
                                if(stateful)
                                    invalidateSelf()
                            }
                        }

    @ColorInt var fillColor: Int = fillColor
        set(value) {
            if(field != value) {
                field = value
                invalidateSelf()
            }
        }

    /**
     * Zero disables pressed handling, because isStateful and onStateChange both check this field,
     * so a pressed stroke color alone never takes effect.
     */
    @ColorInt var pressedFillColor: Int = 0
        set(value) {
            if(field != value) {
                field = value
                if(stateful)
                    invalidateSelf()
            }
        }

    /**
     * Set only in onStateChange and true while the pressed state matches.
     */
    private var stateful = false

    override fun draw(canvas: Canvas) {
        // A pressed color replaces the normal one only while pressed and only if it is nonzero.
        paint.color = if(stateful && pressedFillColor != 0) pressedFillColor else fillColor
        val stroke = if(stateful && pressedStrokeColor != 0) pressedStrokeColor else strokeColor

        // Skips drawing when both the fill and the stroke are fully transparent.
        if(paint.color == Color.TRANSPARENT && stroke == Color.TRANSPARENT)
            return

        // A radius of 1 or less draws a plain rectangle from the integer bounds.
        if(radius > 1f)
            canvas.drawRoundRect(this.bounds, radius, radius, paint)
        else
            canvas.drawRect(this.getBounds(), paint)

        if(stroke != Color.TRANSPARENT) {
            // Restores the saved fill style after the stroke pass; the color needs no restore
            // because draw resets it on entry.
            val style = paint.style
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = stroke
            if (radius > 1f)
                canvas.drawRoundRect(this.bounds, radius, radius, paint)
            else
                canvas.drawRect(this.getBounds(), paint)
            paint.style = style
        }
    }

    /**
     * Alpha and color filters are ignored, and the opacity is always reported as translucent.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Falls back to 35 when setSize has not given a positive size.
     */
    override fun getIntrinsicHeight() = if(size.y <= 0) 35 else size.y

    override fun getIntrinsicWidth() = if(size.x <= 0) 35 else size.x

    @RequiresApi(21)
    override fun getOutline(outline: Outline) {
        if (radius > 1f)
            outline.setRoundRect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt(), radius)
        else
            outline.setRect(this.getBounds())
        outline.setAlpha(1f)
    }

    override fun getPadding(rect: Rect): Boolean {
        // All-zero padding defers to the default Drawable behaviour.
        if(padding.left == 0 && padding.top == 0 && padding.right == 0 && padding.bottom == 0)
            return super.getPadding(rect)
        rect.set(padding)
        return true
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding.set(left, top, right, bottom)
        invalidateSelf()
    }

    fun setSize(width: Int, height: Int) {
        size.set(width, height)
        invalidateSelf()
    }

    override fun isStateful(): Boolean {
        if(pressedFillColor != 0)
            return true
        return super.isStateful()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
        if(isAutoRadius) radius = this.bounds.height() / 2f
    }

    override fun onStateChange(state: IntArray): Boolean {
        if(pressedFillColor == 0) {
            return false
        }

        // Keeps the previous flag so the method returns true, and so triggers a redraw, only when
        // the pressed state flips.
        val stateful = stateful
        this.stateful = StateSet.stateSetMatches(PRESSED_STATE, state)
        if (stateful != this.stateful) {
            return true
        }

        return super.onStateChange(state)
    }

    companion object {
        @JvmStatic
        fun solid(@ColorInt color: Int) = RoundRectDrawable(null, color).also {
            it.isAutoRadius = true
        }

        @JvmStatic
        fun roundRect(radius: Float) = RoundRectDrawable(null, Color.TRANSPARENT).apply {
            this.radius = radius
        }

        @JvmStatic
        fun roundRect(@ColorInt color: Int, radius: Float) = RoundRectDrawable(null, color).apply {
            this.radius = radius
        }
    }
}
