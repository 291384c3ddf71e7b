/*
 * Sets a window up to draw edge to edge, behind the status bar and into display cutouts, and
 * switches the system bar icons between light and dark appearance.
 */
package app.databinding.core

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarHelper {
    private fun setTransparentStatusBar(window: Window) {
        val sdk = Build.VERSION.SDK_INT
        // On Lollipop and up the bar becomes transparent and layout extends under it; on KitKat a
        // translucent flag is used instead; older versions are left unchanged.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            // Assigning replaces any systemUiVisibility flags already set on the decor view.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        } else if (sdk >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    fun setLightStatusBars(window: Window, enable: Boolean) {
        val insetsCtrl = WindowInsetsControllerCompat(window, window.decorView)
        // True asks for dark icons suited to light backgrounds, and the same setting is applied to
        // the navigation bar.
        insetsCtrl.isAppearanceLightStatusBars = enable
        insetsCtrl.isAppearanceLightNavigationBars = enable
    }

    /**
     * Returns StatusBarHelper itself so calls can be chained.
     */
    fun applyImmersive(window: Window) = apply {
        setTransparentStatusBar(window)
        setDisplayCutoutMode(window)
    }

    private  fun setDisplayCutoutMode(window: Window) {
        // Cutout modes exist only from Android P, so earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    fun setFullscreenLayout(window: Window) = apply {
        // Unlike applyImmersive, this leaves the status bar colour alone and runs no version check
        // before setting the flags.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        setDisplayCutoutMode(window)
    }
}
