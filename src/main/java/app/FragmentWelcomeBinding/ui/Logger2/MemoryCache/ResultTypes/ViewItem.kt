/*
 * Holds the data one item carries for display: values fixed at construction, plus a mode,
 * position, click listener, child-view pairing, tag and logo that callers set afterward. Extra
 * values live in a string-keyed map that exists only after the first putExtra, and getExtra reads
 * it without creating it.
 */
package app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.sdk.core.base.PairConsumer
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * As a data class, equals, hashCode, toString and copy use only the constructor properties, so the
 * body vars below are ignored in comparisons and not carried into copies.
 */
data class ViewItem(
    val index: Int,
    val title: String,
    val name: String,
    val view: View,
    val count: Int,
    val rootView: List<String>?,
    val subtitle: String,
    val description: String,
    val icon: Bitmap?,
) {
    /**
     * Stays null until the first putExtra, so items without extras never allocate a map.
     */
    private var extras: MutableMap<String, Any>? = null
    var mode: Int = 0
    var position: Int = 0
    var clickListener: View.OnClickListener? = null
    // ViewGroup, [childView 1, childView2 ...]
    var childViews: PairConsumer<ViewGroup, List<View>>? = null
    var tag: String = ""
    // the ad's logo, drawn by the native renderer's logo view
    var logo: Bitmap? = null

    /**
     * Returns null both when no map exists yet and when the key is absent, so callers cannot tell
     * these cases apart.
     */
    fun getExtra(key: String): Any? = if (extras != null) { extras!![key]} else null

    // Creates the extras map lazily on first use
    fun putExtra(key: String, value: Any) {
        if (extras == null) { extras = HashMap() }
        extras!![key] = value
    }
    companion object {
        const val VARIANT_ONE = 1
        const val VARIANT_TWO = 2
        const val VARIANT_THREE = 3
        const val VARIANT_FOUR = 4
        /**
         * Each key is computed once, when the companion object is first initialized.
         */
        @JvmField val TEXT_KEY_1 = StringDecoder.decodeString(byteArrayOf(), 50)
        @JvmField val TEXT_KEY_2 = NativeStringDecoder.decode(byteArrayOf(), 170)
        @JvmField val TEXT_KEY_3 = NativeStringDecoder.decode(byteArrayOf(), 181)
        @JvmField val TEXT_KEY_4 = NativeStringDecoder.decode(byteArrayOf(), 156)
        @JvmField val TEXT_KEY_5 = StringDecoder.decodeString(byteArrayOf(), 47)
        @JvmField val TEXT_KEY_6 = NativeStringDecoder.decode(byteArrayOf(), 239)
        @JvmField val TEXT_KEY_7 = NativeStringDecoder.decode(byteArrayOf(), 137)
        @JvmField val TEXT_KEY_8 = NativeStringDecoder.decode(byteArrayOf(), 116)
        @JvmField val TEXT_KEY_9 = NativeStringDecoder.decode(byteArrayOf(), 177)
    }
}
