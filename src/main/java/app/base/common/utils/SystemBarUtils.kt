/*
 * Configures an Android Window's status and navigation bars. It can lay content out behind the
 * bars, make them transparent or hide them in sticky immersive mode, set their colours, and read
 * the status bar height. Public methods combine private helpers, and the layout-changing ones also
 * enable short-edge cutout layout. Every API-dependent call is guarded by an SDK_INT check, so on
 * older versions it does nothing or falls back.
 */
package app.base.common.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlin.math.roundToInt

object SystemBarUtils {

    private fun setDisplayCutoutMode(window: Window) {
        // Below API 28 the window is left unchanged; otherwise content may extend into the cutout
        // on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Writing the attributes back to the window is what makes the changed cutout mode take
            // effect.
            window.attributes = lp
        }
    }

    private fun makeStatusBarTransparent(window: Window) {
        // From API 21 the bar gets a transparent colour and layout flags that draw content beneath
        // it; on API 19-20 the translucent status flag is used instead; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = 
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    fun setFullScreenLayout(window: Window) {
        // This assignment replaces all earlier visibility flags, so it and setImmersiveMode
        // overwrite each other's settings rather than combining.
        window.decorView.systemUiVisibility = 
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        setDisplayCutoutMode(window)
    }

    fun setStatusBarColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = color
        }
    }

    fun setTransparentSystemBars(window: Window) {
        makeStatusBarTransparent(window)
        setDisplayCutoutMode(window)
    }

    fun setImmersiveMode(window: Window) {
        window.decorView.systemUiVisibility = 
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            // Unlike setFullScreenLayout, this actually hides both bars, and the sticky flag lets
            // a swipe show them briefly before they hide again.
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        setDisplayCutoutMode(window)
    }

    fun getStatusBarHeight(context: Context): Int {
        try {
            // getIdentifier looks up a resource ID in the system Resources from three decoded
            // strings passed as name, type and package, and returns 0 when nothing matches.
            val resourceId = Resources.getSystem().getIdentifier(
                StringDecoder.decodeString(byteArrayOf(), 213),
                StringDecoder.decodeString(byteArrayOf(), 186),
                NativeStringDecoder.decodeString(byteArrayOf(), 13)
            )
            if (resourceId > 0) {
                val result = context.resources.getDimensionPixelSize(resourceId)
                val systemSize = Resources.getSystem().getDimensionPixelSize(resourceId)
                // Rescale the app's value when it exceeds the system's
                return if (systemSize < result) {
                    // Example: app value 100 px at density 3.0 and system density 2.0 gives 100 *
                    // 2.0 / 3.0 = 66.67, which rounds to 67.
                    val density = context.resources.displayMetrics.density
                    val systemDensity = Resources.getSystem().displayMetrics.density
                    ((result * systemDensity) / density).roundToInt()
                } else {
                    systemSize
                }
            }
        } catch (e: Resources.NotFoundException) {
            // Resource not found
        }
        // This is reached when the identifier is 0 or the lookup threw NotFoundException.
        return 0
    }

    fun setNavigationBarColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = color
        }
    }

    /**
     * Both bars get the same colour, and each setter does nothing below API 21.
     */
    fun setBarColors(window: Window, color: Int) {
        setStatusBarColor(window, color)
        setNavigationBarColor(window, color)
    }
}
