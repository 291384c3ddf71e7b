/*
 * Pairs any value with a ResultCode tag and an optional label that defaults to empty.
 */
package app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes

import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.util.codec.StringDecoder
import com.strings.codec.runtime.TextDecoder

data class TaggedValue<T>(val value: T, val tag: ResultCode, val label: String = "") {
    /**
     * Replaces only the data class's default rendering; equals, hashCode and copy are still
     * generated from the three constructor properties.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), 136) + value + TextDecoder.decode(byteArrayOf(), 118) + tag + TextDecoder.decode(byteArrayOf(), 26) + label + TextDecoder.decode(byteArrayOf(), 112)
    }
}
