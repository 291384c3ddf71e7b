/*
 * color returns the same drawable, so size and colour can be set in one expression, as in
 * ShapeDrawable2(48).color(Color.RED).
 */
package app.core.base.ui.common.graphics.drawable

import android.graphics.drawable.GradientDrawable

// A solid rectangle of the given size in pixels (intrinsic width and height), painted in one colour.
class ShapeDrawable2(size: Int) : GradientDrawable() {
    init {
        setSize(size, size)
    }

    fun color(color: Int): ShapeDrawable2 {
        setColor(color)
        return this
    }
}
