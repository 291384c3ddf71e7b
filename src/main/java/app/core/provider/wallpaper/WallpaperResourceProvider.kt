/*
 * Supplies the wallpaper feature's icon and placeholder drawables through ResourceProvider,
 * exposed under an ARouter route path; init must be called before either getter.
 */
package app.core.provider.wallpaper

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import app.core.provider.ResourceProvider

@Route(path = "/wallpaper/provider/res")
class WallpaperResourceProvider : ResourceProvider {

    /**
     * Assigned only in init; any getter called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun init(context: Context?) {
        // A null context fails here with NullPointerException.
        this.context = context!!
    }

    override fun getIconDrawable(): Drawable {
        // 返回壁纸功能的图标 Drawable
        return ContextCompat.getDrawable(context, R.drawable.oou)!!
    }

    override fun getPlaceholderDrawable(): Drawable {
        // 返回壁纸预览占位图
        return ContextCompat.getDrawable(context, R.drawable.a0u)!!
    }

}
