/*
 * Holds one card's fixed display data in its constructor properties, plus mutable state: position,
 * text, a flag, a click listener, an attach callback and an optional map of extras. Extras are
 * stored under string keys, and a set of key constants is decoded once when the companion object
 * loads. Equality, hashing and the text form are written by hand and use only the nine constructor
 * properties, so the mutable state never affects them.
 */
package app.ui.card

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.ui.popup.observer.AttachCallback
import app.util.strings.ByteStringDecoder
import com.mt.t.StringDecoder

data class CardItem(
    val type: Int,
    val name: String,
    val subtitle: String,
    val view: View,
    val spanCount: Int,
    val tags: List<String>?,
    val title: String,
    val caption: String,
    val bitmap: Bitmap?
) {
    companion object {
        /**
         * Compile-time constants are inlined into the code that uses them, so changing a value
         * means recompiling that code.
         */
        const val MODE_ONE = 1
        const val MODE_TWO = 2
        const val MODE_THREE = 3
        const val MODE_FOUR = 4

        @JvmField
        val EXTRA_KEY_ONE: String = StringDecoder.decode(byteArrayOf(), 95)
        @JvmField
        val EXTRA_KEY_TWO: String = ByteStringDecoder.decode(byteArrayOf(), 24)
        @JvmField
        val EXTRA_KEY_THREE: String = ByteStringDecoder.decode(byteArrayOf(), 231)
        @JvmField
        val EXTRA_KEY_FOUR: String = ByteStringDecoder.decode(byteArrayOf(), 61)
        @JvmField
        val EXTRA_KEY_FIVE: String = StringDecoder.decode(byteArrayOf(), 185)
        @JvmField
        val EXTRA_KEY_SIX: String = StringDecoder.decode(byteArrayOf(), 31)
        @JvmField
        val EXTRA_KEY_SEVEN: String = StringDecoder.decode(byteArrayOf(), 85)
        @JvmField
        val EXTRA_KEY_EIGHT: String = StringDecoder.decode(byteArrayOf(), 213)
        @JvmField
        val EXTRA_KEY_NINE: String = StringDecoder.decode(byteArrayOf(), 106)
    }

    var position: Int = 0
    var text: String = ""
    var stateFlag: Int = 0
    var clickListener: View.OnClickListener? = null
    var provider: AttachCallback<ViewGroup, List<View>>? = null
    /**
     * Stays null until the first putExtra, so items that never use extras allocate no map.
     */
    private var extras: MutableMap<String, Any>? = null

    /**
     * Returns null both for a missing key and when no extra has been stored yet.
     */
    fun getExtra(key: String): Any? = extras?.get(key)

    fun putExtra(key: String, value: Any) {
        // Creates the map on first use; putting a key that is already present replaces its earlier
        // value.
        extras = extras ?: hashMapOf<String, Any>()
        extras!![key] = value
    }

    /**
     * Compares only constructor properties, so two items that differ just in position, text, flag
     * or listeners are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardItem) return false
        return type == other.type &&
                name == other.name &&
                subtitle == other.subtitle &&
                view == other.view &&
                spanCount == other.spanCount &&
                tags == other.tags &&
                title == other.title &&
                caption == other.caption &&
                bitmap == other.bitmap
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + name.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + view.hashCode()
        result = 31 * result + spanCount
        // A nullable property adds 0 when it is null, which matches equals treating two nulls as
        // equal.
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Decodes each separator again on every call and leaves out all mutable state.
        return StringDecoder.decode(byteArrayOf(), 195) + type + ByteStringDecoder.decode(byteArrayOf(), 46) + name + StringDecoder.decode(byteArrayOf(), 176) + subtitle +
                StringDecoder.decode(byteArrayOf(), 221) + view + ByteStringDecoder.decode(byteArrayOf(), 253) + spanCount + ByteStringDecoder.decode(byteArrayOf(), 23) + tags +
                StringDecoder.decode(byteArrayOf(), 215) + title + StringDecoder.decode(byteArrayOf(), 68) + caption + ByteStringDecoder.decode(byteArrayOf(), 199) + bitmap + ByteStringDecoder.decode(byteArrayOf(), 247)
    }
}
