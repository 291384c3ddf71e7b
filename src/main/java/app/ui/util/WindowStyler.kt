/*
 * Sets window system-UI flags, bar colors and cutout mode, and measures the status bar so views
 * can be padded below it. Public setters return the object itself, so calls can be chained, as
 * setBarColors does. Flag setters assign systemUiVisibility outright instead of adding bits, so a
 * later call replaces flags set by an earlier one. Color setters do nothing below Lollipop.
 * applyStatusBarPadding relies on getStatusBarHeight, which returns 0 when the resource cannot be
 * found.
 */
package app.ui.util

import app.base.text.codec.impl.ByteStringDecoder
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.mt.t.StringDecoder
import kotlin.math.roundToInt

object WindowStyler {

    fun setFullscreenLayout(window: Window): WindowStyler {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        enableCutoutMode(window)
        return this
    }

    fun getStatusBarHeight(context: Context): Int {
        return try {
            val resId = Resources.getSystem().getIdentifier(StringDecoder.decode(byteArrayOf(), 52), ByteStringDecoder.decode(byteArrayOf(), 9), ByteStringDecoder.decode(byteArrayOf(), 207))
            // getIdentifier returns 0 when no matching resource exists, so the height falls back
            // to 0.
            if (resId > 0) {
                val actualHeight = context.resources.getDimensionPixelSize(resId)
                var displayHeight = Resources.getSystem().getDimensionPixelSize(resId)
                // When the system value is smaller, the app's value is converted into system
                // pixels. For example, 72 px at app density 3.0 and system density 2.5 gives 72 ×
                // 2.5 / 3 = 60. A system value that is larger or equal is returned unchanged.
                if (displayHeight < actualHeight) {
                    // Rescale from the app's density to the system density
                    val density = context.resources.displayMetrics.density
                    displayHeight = (actualHeight * Resources.getSystem().displayMetrics.density / density).roundToInt()
                }
                displayHeight
            } else 0
        } catch (e: Resources.NotFoundException) {
            0
        }
    }

    /**
     * From Lollipop on, this clears the status bar color and lays content under the bar. On KitKat
     * it uses the translucent-status flag instead. Below KitKat nothing changes.
     */
    private fun setTransparentStatusBar(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun setNavigationBarColor(window: Window, color: Int): WindowStyler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = color
        }
        return this
    }

    /**
     * The params are assigned back to the window so that the short-edges cutout mode takes effect.
     */
    private fun enableCutoutMode(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    fun makeTransparentBars(window: Window): WindowStyler {
        setTransparentStatusBar(window)
        enableCutoutMode(window)
        return this
    }

    fun setImmersiveMode(window: Window): WindowStyler {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        enableCutoutMode(window)
        return this
    }

    fun setStatusBarColor(window: Window, color: Int): WindowStyler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
        return this
    }

    fun setBarColors(window: Window, color: Int): WindowStyler =
        setStatusBarColor(window, color).setNavigationBarColor(window, color)

    /**
     * Returns false when the service is missing or is not a KeyguardManager.
     */
    fun isDeviceLocked(context: Context): Boolean =
        (context.getSystemService(ByteStringDecoder.decode(byteArrayOf(), 252)) as? KeyguardManager)?.isKeyguardLocked ?: false

    fun applyStatusBarPadding(context: Context, view: View): WindowStyler {
        val layoutParams = view.layoutParams
        val statusBarHeight = getStatusBarHeight(context)
        // Wrap and match heights are not known until layout, so the change is posted and added to
        // the measured view.height.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.post {
                layoutParams.height = view.height + statusBarHeight //重置view的高度
                view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
                view.layoutParams = layoutParams
            }
        } else {
            // A fixed height grows directly: 100 px with a 60 px bar becomes 160 px. Top padding
            // also grows by 60, so content keeps its space. Each call adds the height again.
            layoutParams.height += statusBarHeight //重置view的高度
            view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
            view.layoutParams = layoutParams
        }
        return this
    }
}
