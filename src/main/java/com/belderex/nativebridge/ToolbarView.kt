/*
 * Puts a toolbar layout inside a FrameLayout and offers setters that write straight into the title
 * and back icon of the layout's binding. The title setters return the view, so calls on them can
 * be chained.
 */
package com.belderex.nativebridge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.dlsj.phonehelper.R
import lib.view.common.databinding.ToolbarBinding

class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    val binding = DataBindingUtil.inflate<ToolbarBinding>(LayoutInflater.from(context), R.layout.han, this, true)
    @JvmField
    var onBackClick: () -> Unit = {  }


   init {
        // The lambda reads onBackClick when the click happens, so a handler set later through
        // setOnBackClick still takes effect.
        binding.backIcon.setOnClickListener {
            onBackClick.invoke()
        }
    }


    fun setOnBackClick(onBackClick: () -> Unit): ToolbarView {
        this.onBackClick = onBackClick
        return this
    }

    fun setTitle(title: String): ToolbarView {
        binding.title.text = title
        return this
    }

    /**
     * setTextColor takes a colour value, not a resource id, so a resource id must be resolved
     * first. setColorFilter in setBackIconColor works the same way.
     */
    fun setTitleColor(colorId: Int): ToolbarView {
        binding.title.setTextColor(colorId)
        return this
    }

    fun setTitleSize(size: Float): ToolbarView {
        binding.title.textSize = size
        return this
    }

    fun setBackIcon(icon: Int) {
        binding.backIcon.setImageResource(icon)
    }

    fun setBackIconColor(colorId: Int) {
        binding.backIcon.setColorFilter(colorId)
    }


}
