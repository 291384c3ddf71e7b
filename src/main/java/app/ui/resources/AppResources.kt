/*
 * Resource lookups that all read the Resources of AppHolder's Application, so initApp must run
 * first; colors and drawables go through ResourcesCompat with a null theme.
 */
package app.ui.resources

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.binding.base.holder.AppHolder

/** 资源访问工具：字符串/颜色/drawable/格式化/Resources */
object AppResources {

    fun getString(@StringRes resId: Int): String =
        getResources().getString(resId)

    fun getColor(@ColorRes resId: Int): Int =
        ResourcesCompat.getColor(getResources(), resId, null)

    fun getFormattedString(resId: Int, arg: Any): String =
        formatString(getString(resId), arg)

    /**
     * Uses the default locale; a template needing more than one argument throws.
     */
    fun formatString(template: String, arg: Any): String =
        String.format(template, arg)

    fun getResources(): Resources =
        AppHolder.application.resources

    fun getDrawable(@DrawableRes resId: Int): Drawable? =
        ResourcesCompat.getDrawable(getResources(), resId, null)
}
