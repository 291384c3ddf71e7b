/*
 * Computes the part of an activity's window that is clear of a display cutout, taking the cutout
 * from a different source for each API level. Above API 28 the insets come from the root window
 * insets' cutout, on 26 to 28 a brand-chosen BaseInsets subclass supplies them, and below 26 no
 * insets apply. getSafeInsets shrinks the visible display frame by those insets, and
 * isInsetsSupported uses the same split to report whether there is a cutout. On the newer path the
 * decor view must already have root window insets, or the call throws.
 */
package app.messaging.cutout

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.DisplayCutout
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import app.util.codec.StringDecoder
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import kotlin.jvm.JvmStatic

object DisplayInsets {

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun isInsetsSupported(activity: Activity): Boolean {
        // SDK 28 itself takes the legacy branch, because this test is strictly greater than 28.
        return if (Build.VERSION.SDK_INT > 28) {
            getDisplayCutout(activity) != null
        } else {
            Build.VERSION.SDK_INT >= 26 && selectInsets().isVisible(activity)
        }
    }

    /**
     * Writes the value's string form to the debug log under a decoded tag.
     */
    private fun logValue(obj: Any) {
        val valueOf = obj.toString()
        Log.d(StringDecoder.decodeString(byteArrayOf(), 76), valueOf)
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeInsets(activity: Activity): Rect {
        val visibleFrame = getVisibleFrame(activity)
        val insets = if (Build.VERSION.SDK_INT > 28) {
            getCutoutInsets(activity)
        } else if (Build.VERSION.SDK_INT >= 26) {
            getLegacyInsets(activity)
        } else {
            Rect(0, 0, 0, 0)
        }
        // Each side moves inward by its inset: a frame of (0, 0, 1080, 2340) with a top inset of
        // 80 becomes (0, 80, 1080, 2340).
        visibleFrame.left += insets.left
        visibleFrame.top += insets.top
        visibleFrame.right -= insets.right
        visibleFrame.bottom -= insets.bottom
        return visibleFrame
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    private fun getLegacyInsets(activity: Activity): Rect {
        // The brand lookup runs on every call, and the bounds are read only after the visibility
        // check passes; otherwise an empty Rect gives zero insets.
        val selectInsets = selectInsets()
        return if (selectInsets.isVisible(activity)) selectInsets.getVisibleBounds(activity) else Rect()
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getCutoutInsets(activity: Activity): Rect {
        val displayCutout = getDisplayCutout(activity)
        // A display with no cutout gives all-zero insets, so the visible frame is returned
        // unchanged.
        return if (displayCutout == null) {
            Rect()
        } else {
            Rect(
                displayCutout.safeInsetLeft,
                displayCutout.safeInsetTop,
                displayCutout.safeInsetRight,
                displayCutout.safeInsetBottom
            )
        }
    }

    private fun getVisibleFrame(activity: Activity): Rect {
        val rect = Rect()
        // Fills the Rect in place with the window's visible display frame, which getSafeInsets
        // then narrows.
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        // Throws when the decor view has no root window insets yet, so callers must wait until the
        // window has them.
        val windowInsets =
            activity.window.decorView.rootWindowInsets ?: throw NullPointerException(
                StringDecoder.decodeString(
                    byteArrayOf(), 250
                )
            )
        return windowInsets.displayCutout
    }

    // Picks the brand-specific cutout handling, falling back to the resource-based default.
    @RequiresApi(Build.VERSION_CODES.O)
    private fun selectInsets(): BaseInsets {
        // Upper-casing with the root locale keeps the brand match independent of the device
        // language, and each brand constant is decoded again on every call.
        return when (getBrand().uppercase(Locale.ROOT)) {
            StringDecoder.decodeString(byteArrayOf(), 90) -> VendorCutoutProvider()
            StringDecoder.decodeString(byteArrayOf(), 230) -> ReflectiveCutoutProvider()
            StringDecoder.decodeString(byteArrayOf(), 244) -> FeatureInsets()
            StringDecoder.decodeString(byteArrayOf(), 149) -> OemCutoutProvider()
            else -> BaseInsets()
        }
    }

    private fun getBrand(): String {
        return Build.BRAND
    }
}
