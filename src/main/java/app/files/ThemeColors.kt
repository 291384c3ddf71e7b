/*
 * Reads colors from the current theme's attributes and falls back to fixed color strings when an
 * attribute gives no resource. resolveAttrResId is the shared step: it returns the resolved
 * resource id, or 0. Each getter tests for 0, then either loads the color through ContextCompat or
 * parses a decoded string with Color.parseColor.
 */
package app.files

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import androidx.core.content.ContextCompat

import app.util.codec.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder
import com.dlsj.phonehelper.R

object ThemeColors {
    @JvmStatic
    fun getColorResId(context: Context): Int {
        // Returns a resource id, not a color: the theme's id, or R.color.iyv when the attribute is
        // unresolved.
        var attr = resolveAttrResId(context, R.attr.tfg)
        if (attr == 0) {
            attr = R.color.iyv
        }
        return attr
    }

    @JvmStatic
    fun getThemeColor(context: Context): Int {
        var attr = resolveAttrResId(context, R.attr.tfg)
        // Color.parseColor throws IllegalArgumentException if the decoded fallback is not a
        // recognized color string.
        return (if (attr != 0) ContextCompat.getColor(context, resolveAttrResId(context, R.attr.tfg)) else Color.parseColor(NativeStringDecoder.decodeString(byteArrayOf(), 74)))
    }

    @JvmStatic
    fun resolveAttrResId(context: Context, attrId: Int): Int {
        val typedValue = TypedValue()
        // With reference resolution on, resourceId stays 0 when the attribute is absent or holds
        // an inline value rather than a resource.
        context.getTheme().resolveAttribute(attrId, typedValue, true)
        return typedValue.resourceId
    }

    @JvmStatic
    fun getAccentColor(context: Context): Int {
        val attr = resolveAttrResId(context, R.attr.ygw)
        // Same pattern as getThemeColor, using the ygw attribute and a StringCodec fallback.
        return (if (attr != 0) ContextCompat.getColor(context, attr) else Color.parseColor(StringCodec.decodeString(byteArrayOf(), 229)))
    }

    @JvmStatic
    fun getBackgroundColor(context: Context): Int {
        val attr = resolveAttrResId(context, R.attr.bcm)
        // Same pattern again, for the bcm attribute.
        return if (attr != 0) ContextCompat.getColor(context, attr) else Color.parseColor(StringCodec.decodeString(byteArrayOf(), 126))
    }
}
