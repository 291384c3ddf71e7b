/*
 * Sizes itself to the top system window inset taken from the first insets with a nonzero top, with
 * a width that follows the width spec. This lets it act as a status-bar spacer. The height stays 0
 * until such insets arrive, and later inset changes are ignored.
 */
package com.zenrevo.util.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import com.mt.t.StringDecoder

/**
 * 透明状态栏支持
 */

class AutoStateInsetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val systemInsets = Rect()

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        //已记录过状态栏高度时不再更新
        if (systemInsets.top > 0) return insets
        systemInsets.left = insets.systemWindowInsetLeft
        systemInsets.top = insets.systemWindowInsetTop
        systemInsets.right = insets.systemWindowInsetRight
        systemInsets.bottom = insets.systemWindowInsetBottom
        //监听到变化后请求重新布局
        if (systemInsets.top != measuredHeight) {
            requestLayout()
        }
        // Returned unconsumed, so other views still receive the same insets.
        return insets
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec)
        View.MeasureSpec.getMode(widthMeasureSpec)
        View.MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is not consulted at all.
        setMeasuredDimension(widthSpecSize, systemInsets.top)
    }

    companion object {
        init {
            StringDecoder.decode(byteArrayOf(), 132)
        }
    }
}
