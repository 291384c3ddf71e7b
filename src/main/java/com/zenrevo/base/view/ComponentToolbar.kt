/*
 * A toolbar view that inflates its layout into itself and exposes setters for the title's text,
 * size and color and for the back icon. The title setters and setOnBackClick return this, so calls
 * can be chained. The back image's listener reads onBackClick at click time, so a callback
 * assigned later takes effect without registering the listener again.
 */
package com.zenrevo.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.binding.detail.DetailBinding
import com.dlsj.phonehelper.R

class ComponentToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Passing true attaches the inflated layout to this FrameLayout as its child.
     */
    @JvmField
    val binding: DetailBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.component_toolbar,
            this,
            true
        )

    @JvmField
    var onBackClick: () -> Unit = {}

    init {
        binding.imageView.setOnClickListener {
            onBackClick()
        }
    }

    fun setTitleSize(size: Float): ComponentToolbar {
        // TextView.setTextSize(float) treats the value as scaled pixels (sp).
        binding.labelText.textSize = size
        return this
    }

    fun setTitleColor(color: Int): ComponentToolbar {
        binding.labelText.setTextColor(color)
        return this
    }

    fun setTitle(title: String): ComponentToolbar {
        binding.labelText.text = title
        return this
    }

    fun setOnBackClick(block: () -> Unit): ComponentToolbar {
        onBackClick = block
        return this
    }

    // 也可以加这几个小方便函数，按需取用
    fun setBackIcon(resId: Int) = binding.imageView.setImageResource(resId)
    /**
     * ImageView.setColorFilter(int) tints the icon in SRC_ATOP mode.
     */
    fun setBackIconColor(color: Int) = binding.imageView.setColorFilter(color)
}
