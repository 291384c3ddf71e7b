/*
 * Extends the router's IProvider, so an implementation can be looked up by path and asked for its
 * two drawables.
 */
package app.core.provider

import android.graphics.drawable.Drawable
import com.alibaba.android.arouter.facade.template.IProvider

/** A feature's art that the router hands out by path: its icon and its preview placeholder. */
interface ResourceProvider : IProvider {
    fun getIconDrawable(): Drawable

    fun getPlaceholderDrawable(): Drawable
}
