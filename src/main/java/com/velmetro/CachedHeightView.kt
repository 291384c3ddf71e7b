/*
 * A view that measures its width by the standard measure-spec rules but ignores heightMeasureSpec.
 */
package com.velmetro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.memory.StatusBarHelper

class CachedHeightView(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attr, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attr: AttributeSet? = null) : this(context, attr, 0)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // Height is always StatusBarHelper's status bar height, so whatever height the layout asks
        // for has no effect.
        val height = StatusBarHelper.getStatusBarHeight(context)
        setMeasuredDimension(width, height)
    }


}
