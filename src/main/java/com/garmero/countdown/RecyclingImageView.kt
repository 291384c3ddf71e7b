/*
 * An image view that releases its drawable when detached from the window and puts it back on
 * reattach. It does not restore a bitmap that was recycled in the meantime. Any exception thrown
 * while drawing is logged and the image is cleared, so the error does not propagate. The view also
 * caches view lookups by id.
 */
package com.garmero.countdown

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.log2.Logger2
import app.util.codec.StringDecoder

class RecyclingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : AppCompatImageView(context, attrs, defStyleAttr) {
    val viewCache = mutableMapOf<Int, View>()

    private var pendingDrawable: Drawable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingDrawable?.let { drawable ->
            val isNotRecycled = !(drawable is BitmapDrawable && (drawable.bitmap == null || drawable.bitmap.isRecycled))
            if (isNotRecycled) setImageDrawable(drawable)
        }
        return
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The drawable is saved before it is cleared so that onAttachedToWindow can restore it.
        pendingDrawable = drawable
        setImageDrawable(null)
        return
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            Logger2.logThrowable(e, StringDecoder.decode(byteArrayOf(), 120))
            // With the drawable cleared, later draws have nothing left to fail on.
            setImageDrawable(null)
        }
    }

    /**
     * Ids that resolve to no view are not cached, so they are looked up again on each call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
