/*
 * Supplies Data Binding adapters that let layout XML attributes drive image loading, vertical list
 * setup, visibility, selection, activation, backgrounds and text colors. The two image adapters
 * build a Glide request from the bound attributes, apply exactly one shape or scale
 * transformation, and load into the view. If Glide cannot be obtained, they log the error message
 * and leave the image unchanged. The other adapters each copy one bound value onto a View property
 * or resource, and no state is kept between calls.
 */
@file:JvmName("BindingAdapters")

package app.binding.adapters

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import app.util.codec.StringDecoder

import app.util.codec.decodeString
import app.files.ThemeColors
import app.log2.Logger2 as AdLog

/**
 * Data Binding 适配器集合
 * 提供 XML 中使用的自定义属性
 */

@BindingAdapter(
    value = [
        "url",
        "circle",
        "corners",
        "leftTopCorners",
        "leftBottomCorners",
        "rightBottomCorners",
        "rightTopCorners",
        "defResId",
        "errResId",
        "thumbnail"
    ],
    requireAll = false
)
/**
 * Chooses one transformation in priority order: circle, then uniform corners, then per-corner
 * radii, then the ImageView's scaleType. For example, corners = 8 with leftTopCorners = 4 yields
 * RoundedCorners(8), and the per-corner values are ignored. The error drawable falls back to the
 * placeholder when errResId is not given.
 */
fun ImageView.loadImage(
    url: String?,
    circle: Boolean = false,
    corners: Int = 0,
    leftTopCorners: Int = 0,
    leftBottomCorners: Int = 0,
    rightBottomCorners: Int = 0,
    rightTopCorners: Int = 0,
    @DrawableRes defResId: Int = 0,
    @DrawableRes errResId: Int = defResId,
    thumbnail: Float = 1f,
) {
    // 检查 Activity 状态
    val activity = context as? Activity
    // A context that is not an Activity skips this check; a destroyed Activity returns before
    // Glide.with, which rejects destroyed Activities.
    if (activity != null && activity.isDestroyed) {
        return
    }

    // 确定缩放类型
    val scaleTransformation = when (scaleType) {
        // Only FIT_CENTER and CENTER_INSIDE get matching transformations; every other scaleType,
        // including FIT_XY, is loaded as CenterCrop.
        ImageView.ScaleType.FIT_CENTER -> FitCenter()
        ImageView.ScaleType.CENTER_INSIDE -> CenterInside()
        else -> CenterCrop()
    }

    // Any Throwable from Glide.with is logged with its message, and the view keeps its current
    // image.
    val requestManager = try {
        Glide.with(this)
    } catch (e: Throwable) {
        AdLog.logError(decodeString(byteArrayOf(), 218) + e.message)
        return
    }

    val builder = requestManager
        .load(url)
        .transform(
            *when {
                circle -> arrayOf(CircleCrop())
                corners > 0 -> arrayOf(RoundedCorners(corners))
                // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so
                // the arguments are reordered from the parameter order.
                leftTopCorners > 0 || leftBottomCorners > 0 || rightBottomCorners > 0 || rightTopCorners > 0 -> {
                    arrayOf(
                        GranularRoundedCorners(
                            leftTopCorners.toFloat(),
                            rightTopCorners.toFloat(),
                            rightBottomCorners.toFloat(),
                            leftBottomCorners.toFloat()
                        )
                    )
                }
                else -> arrayOf(scaleTransformation)
            }
        )
        .placeholder(defResId)
        .error(errResId)

    // Starting a new load into this view replaces any earlier Glide request still pending for it.
    builder.into(this)
}

/**
 * 绑定 RecyclerView
 */
@BindingAdapter(value = ["bindVerticalLayout", "stackFromEnd"], requireAll = false)
fun RecyclerView.bindRecyclerView(
    adapter: RecyclerView.Adapter<*>?,
    stackFromEnd: Boolean = false
) {
    // A null adapter leaves the current layout manager, animator and adapter untouched.
    if (adapter == null) return
    
    val layoutManager = LinearLayoutManager(context)
    // With stackFromEnd true, items fill from the bottom of the list.
    layoutManager.stackFromEnd = stackFromEnd
    layoutManager.orientation = RecyclerView.VERTICAL
    this.layoutManager = layoutManager
    itemAnimator = DefaultItemAnimator()
    this.adapter = adapter
    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}

/**
 * 设置视图可见性反转
 */
@BindingAdapter("isGone")
fun setGone(view: View, isGone: Boolean) {
    // Maps false to VISIBLE, never INVISIBLE.
    view.visibility = if (isGone) View.GONE else View.VISIBLE
}

/**
 * 设置 isSelected 状态
 */
@BindingAdapter("isSelected")
fun bindSelected(view: View, isSelected: Boolean) {
    view.isSelected = isSelected
}

/**
 * 绑定背景启用/禁用
 */
@BindingAdapter(value = ["enable", "enableBackground", "disEnableBackground"], requireAll = false)
fun View.bindEnabledBackground(
    enable: Boolean,
    @DrawableRes enableBackground: Int = 0,
    @DrawableRes disEnableBackground: Int = 0
) {
    // An unset resource id of 0 removes the background instead of setting one.
    if (enable) {
        setBackgroundResource(enableBackground)
    } else {
        setBackgroundResource(disEnableBackground)
    }
}

/**
 * 绑定数据文本颜色
 */
@BindingAdapter("isDataTextColor")
fun bindDataTextColor(textView: TextView, isDataTextColor: Boolean) {
    // True uses the theme color, and false uses the accent color.
    if (isDataTextColor) {
        textView.setTextColor(ThemeColors.getThemeColor(textView.context))
    } else {
        textView.setTextColor(ThemeColors.getAccentColor(textView.context))
    }
}

/**
 * 绑定数据提示颜色
 */
@BindingAdapter("isDataHintColor")
fun bindDataHintColor(textView: TextView, isDataHintColor: Boolean) {
    if (isDataHintColor) {
        textView.setTextColor(ThemeColors.getAccentColor(textView.context))
    } else {
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // color.
        textView.setTextColor(Color.parseColor(StringDecoder.decodeString(byteArrayOf(), 55)))
    }
}

/**
 * 绑定 ImageResource (@src)
 */
@BindingAdapter("android:src")
fun bindImageResource(imageView: ImageView, resource: Int) {
    // Shares android:src with bindBitmap; Data Binding selects the adapter by the bound value's
    // type.
    imageView.setImageResource(resource)
}

/**
 * 绑定动画可见性 (gone/visible)
 */
@BindingAdapter("isAnimGone")
fun bindAnimGone(view: View, isGone: Boolean) {
    val visibility = if (isGone) View.GONE else View.VISIBLE
    // Runs the transition only on a real change, so rebinding an unchanged value does not animate
    // the parent.
    if (view.visibility != visibility) {
        // 仅在父视图为 ViewGroup 时执行过渡动画
        (view.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        view.visibility = visibility
    }
}

/**
 * 绑定视图激活状态 (@activated)
 */
@BindingAdapter("isActive")
fun bindActivated(view: View, isActive: Boolean) {
    view.isActivated = isActive
}

/**
 * 加载网络图片 (@imageFromUrl)
 */
@BindingAdapter(
    value = ["imageFromUrl", "circleCrop", "placeHolder"],
    requireAll = false
)
/**
 * Unlike loadImage, this adapter has no Activity check and no corner options; the URL and circle
 * flag pick the request.
 */
fun loadImageFromUrl(
    imageView: ImageView,
    imageFromUrl: String?,
    circleCrop: Boolean? = false,
    placeHolder: Drawable?
) {
    // A null or empty URL shows the placeholder directly without starting a Glide request.
    if (imageFromUrl.isNullOrEmpty()) {
        imageView.setImageDrawable(placeHolder)
        return
    }

    val requestManager = try {
        Glide.with(imageView)
    } catch (e: Throwable) {
        AdLog.logError(decodeString(byteArrayOf(), 23) + e.message)
        return
    }

    var builder = requestManager.load(imageFromUrl)
    if (placeHolder != null) {
        // The same drawable serves as both placeholder and error image; a null placeholder sets
        // neither.
        builder = builder.placeholder(placeHolder).error(placeHolder)
    }

    (if (circleCrop == true) {
        // Only an explicit true gives a circle crop; false or null gives centerCrop.
        builder.circleCrop()
    } else {
        builder.centerCrop()
    }).into(imageView)
}

/**
 * 绑定 Bitmap 到 ImageView
 */
@BindingAdapter("android:src")
fun bindBitmap(imageView: ImageView, bitmap: Bitmap) {
    // The bitmap parameter is non-null, so a bound null value cannot reach setImageBitmap.
    imageView.setImageBitmap(bitmap)
}
