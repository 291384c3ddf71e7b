/*
 * Supplies the default way to find a display cutout's insets: it never reports a cutout itself,
 * and turns a dimension resource looked up by name into a one-sided offset placed by the display
 * rotation. Subclasses replace the visibility check and may replace how the offset is found, then
 * reuse the rotation step to build the Rect.
 */
package app.messaging.cutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.WindowManager
import com.lorrinor.nativecodec.NativeStringDecoder
import java.lang.reflect.InvocationTargetException

open class BaseInsets : ViewBoundsProvider {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun isVisible(context: Context): Boolean {
        return false
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    override fun getVisibleBounds(context: Context): Rect {
        val identifier = context.resources.getIdentifier(
            NativeStringDecoder.decodeString(byteArrayOf(), 164),
            NativeStringDecoder.decodeString(byteArrayOf(), 243),
            NativeStringDecoder.decodeString(byteArrayOf(), 137)
        )
        // When the lookup finds nothing, the identifier is 0, the offset is 0 and every side of
        // the result is 0.
        val i = if (identifier > 0) {
            context.resources.getDimensionPixelOffset(identifier)
        } else {
            0
        }
        return rotationBounds(context, i)
    }

    fun rotationBounds(context: Context, i: Int): Rect {
        // A missing window service throws NullPointerException with a decoded message rather than
        // yielding empty bounds.
        val systemService = context.getSystemService(NativeStringDecoder.decodeString(byteArrayOf(), 77))
            ?: throw NullPointerException(NativeStringDecoder.decodeString(byteArrayOf(), 109))
        val rotation = (systemService as WindowManager).defaultDisplay.rotation
        // Puts the offset on the edge it faces for the current rotation; none for any other rotation.
        return when (rotation) {
            // With an offset of 80 and rotation 0, the result is Rect(0, 80, 0, 0), so only the
            // top inset is set.
            0 -> Rect(0, i, 0, 0)
            1 -> Rect(i, 0, 0, 0)
            3 -> Rect(0, 0, i, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }
}
