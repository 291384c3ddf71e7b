/*
 * Binds each DialogConfig to one list row. It looks up the title, description, button and two
 * image views by id and skips any that are missing. Each optional element is shown only when its
 * field has content.
 */
package app.ui.feature.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dlsj.phonehelper.R

import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.model2.DialogConfig

class FeatureAdapter(layoutId: Int) : BaseQuickAdapter<DialogConfig, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: DialogConfig) {
        val view = holder.itemView
    val tv_title = view.findViewById<TextView>(R.id.title)
    tv_title?.text = item.title
    val tv_desc = view.findViewById<TextView>(R.id.sdl)
    // An empty message hides the description instead of leaving a blank line.
    tv_desc?.isVisible = item.message.isNotEmpty()
    tv_desc?.text = item.message
    val button = view.findViewById<TextView>(R.id.fqt)
    button?.isVisible = item.buttonText.isNotEmpty()
    button?.text = item.buttonText
    val iv_png = view.findViewById<ImageView>(R.id.md3)
    // code is used as a drawable resource id. Zero hides the image.
    iv_png?.isVisible = item.code != 0
    iv_png?.setImageResource(item.code)
    val top = view.findViewById<ImageView>(R.id.un3)
    // The top image is visible only when the item is cancelable.
    top?.isVisible = item.cancelable
}

}
