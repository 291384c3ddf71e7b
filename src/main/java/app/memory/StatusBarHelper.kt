package app.memory

import android.app.KeyguardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.util.codec.DecryptStringKt
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlin.math.roundToInt

/**
 * 状态栏 / 导航栏辅助（沉浸式适配）
 * Status-bar / navigation-bar helper with immersive adaptation.
 */
object StatusBarHelper {

    /**
     * 为指定的 View 增加状态栏高度的顶部 padding，使内容区域不与状态栏重叠。
     *
     * Apply a top status-bar padding to [view] so its content does not
     * overlap with the status bar area.
     */
    fun applyStatusBarPadding(context: Context, view: View): StatusBarHelper {
        val height = getStatusBarHeight(context)
        val params = view.layoutParams
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT
            || params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.post { applyHeightOffset(params, view, height) }
        } else {
            params.height += height
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + height,
                view.paddingRight,
                view.paddingBottom,
            )
            view.layoutParams = params
        }
        return this
    }

    /**
     * 为指定窗口应用透明状态栏模式。
     *
     * Apply a transparent status bar to the given window.
     */
    fun setTransparentBars(window: Window): StatusBarHelper {
        makeStatusBarTransparent(window)
        enableCutoutMode(window)
        return this
    }

    /**
     * 为指定窗口设置完全沉浸式（隐藏状态栏和导航栏）。
     * Immersive mode: hide status bar and navigation bar.
     */
    fun setImmersiveFlags(window: Window): StatusBarHelper {
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )

        enableCutoutMode(window)
        return this
    }

    /**
     * 设置全屏布局（内容延伸到状态栏下方，状态栏保持可见）
     * Fullscreen layout: content is laid out behind the status bar.
     */
    fun setFullscreenLayout(window: Window): StatusBarHelper {
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )

        enableCutoutMode(window)
        return this
    }

    /**
     * 设置状态栏颜色
     * Set status bar color.
     */
    fun setStatusBarColor(window: Window, color: Int): StatusBarHelper {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
        return this
    }

    /**
     * 设置导航栏颜色
     * Set navigation bar color.
     */
    fun setNavigationBarColor(window: Window, color: Int): StatusBarHelper {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = color
        }
        return this
    }

    /**
     * 设置状态栏和导航栏为相同颜色
     * Set status bar and navigation bar to the same color.
     */
    fun setBarColors(window: Window, color: Int): StatusBarHelper {
        setStatusBarColor(window, color)
        setNavigationBarColor(window, color)
        return this
    }

    /**
     * 获取状态栏高度。若系统资源值小于当前 context 的值，则按两者的屏幕密度换算。
     *
     * Get the status bar height; when the system value is smaller than the
     * context value, the context value is converted by the ratio of the densities.
     */
    fun getStatusBarHeight(context: Context): Int {
        try {
            val resId = Resources.getSystem().getIdentifier(
                DecryptStringKt.decodeString(byteArrayOf(), 251),
                DecryptStringKt.decodeString(byteArrayOf(), 100),
                DecryptStringKt.decodeString(byteArrayOf(), 139),
            )
            if (resId > 0) {
                val contextV = context.resources.getDimensionPixelSize(resId)
                val systemV = Resources.getSystem().getDimensionPixelSize(resId)
                if (systemV < contextV) {
                    val density = context.resources.displayMetrics.density
                    return (contextV * Resources.getSystem().displayMetrics.density / density).roundToInt()
                }
                return systemV
            }
        } catch (e: Resources.NotFoundException) {
            // fall through
        }
        return 0
    }

    /**
     * 锁屏状态检测
     * Check if device is locked.
     */
    fun isKeyguardLocked(context: Context): Boolean {
        val km = context.getSystemService(NativeStringDecoder.decodeString(byteArrayOf(), 7)) as? KeyguardManager
        return km?.isKeyguardLocked ?: false
    }

    /** 在 View 完成布局后应用状态栏偏移。 */
    private fun applyHeightOffset(params: ViewGroup.LayoutParams, view: View, height: Int) {
        params.height = view.height + height
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + height,
            view.paddingRight,
            view.paddingBottom,
        )
        view.layoutParams = params
    }

    /**
     * 使状态栏透明。
     * Lollipop 及以上：透明颜色 + systemUiVisibility；KitKat：半透明状态栏标志。
     * On API >= Lollipop a transparent color and visibility flags are used,
     * on API >= KitKat the translucent status window flag.
     */
    private fun makeStatusBarTransparent(window: Window) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                window.statusBarColor = Color.TRANSPARENT
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // navigationBarColor remains unchanged
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                )
            }
        }
    }

    /**
     * 启用异形屏窗口模式 (API >= 28)
     * Allow layout into display cutout areas via LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
     */
    private fun enableCutoutMode(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attrs = window.attributes
            attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attrs
        }
    }
}
