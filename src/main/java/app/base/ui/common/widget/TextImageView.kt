/*
 * Shows a text and an image from an inflated data-binding layout, holding the text, color
 * resource, size and drawable in fields until the view is attached to a window. The setters only
 * store values, so changes made after attach appear only at the next attach. The binding is
 * unbound on detach. Child views can also be looked up by id and kept in a cache.
 */
package app.base.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.databinding.ImageTextBinding
import com.dlsj.phonehelper.R

class TextImageView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Entries stay until clearViewCache is called.
     */
    val viewCache = mutableMapOf<Int, View>()
    private var text: CharSequence = ""

    /**
     * Zero means no color was set, so the layout's own text color is kept.
     */
    @ColorRes
    private var textColorRes = 0

    /**
     * Only positive values are applied; 0f keeps the layout's size.
     */
    private var textSize = 0f
    private var imageDrawable: Drawable? = null

    private lateinit var binding: ImageTextBinding

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.xno, this, true
        )

        if (textColorRes != 0) {
            val colorStateList = ContextCompat.getColorStateList(context, textColorRes)
            binding.textView.setTextColor(colorStateList)
        }

        if (textSize > 0) {
            binding.textView.textSize = textSize
        }

        binding.textView.text = text
        binding.imageView.setImageDrawable(imageDrawable)
        // Copies this view's selected state to the inflated root so that state-based colors and
        // drawables follow it.
        binding.root.isSelected = isSelected
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.unbind()
    }

    fun setImageResource(drawable: Drawable) {
        imageDrawable = drawable
    }

    fun setText(charSequence: CharSequence) {
        text = charSequence
    }

    fun setTextColors(@ColorRes colorRes: Int) {
        textColorRes = colorRes
    }

    fun setTextSize(size: Float) {
        textSize = size
    }

    /**
     * 查找并缓存指定ID对应的View
     *
     * @param id 目标View的ID
     * @return 找到的View，未找到则返回null
     */
    fun findCachedView(id: Int): View? {
        // A miss returns null and caches nothing, so later calls look the id up again.
        return viewCache[id] ?: findViewById<View>(id)
            ?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
