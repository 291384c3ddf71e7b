/*
 * Holds four mutable text fields, each starting empty, and renders them into one string.
 */
package app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes

import app.util.codec.StringDecoder
import com.strings.codec.runtime.TextDecoder

class AdInfo2 {
    var title: String = ""
    var author: String = ""
    var source: String = ""
    var version: String = ""

    override fun toString(): String {
        // Fields appear in fixed order (title, author, source, version), each preceded by a
        // decoded piece, and one more decoded piece ends the string.
        return StringDecoder.decode(byteArrayOf(), 176) + title + TextDecoder.decode(byteArrayOf(), 200) + author + TextDecoder.decode(byteArrayOf(), 124) + source + TextDecoder.decode(byteArrayOf(), 237) + version + TextDecoder.decode(byteArrayOf(), 90)
    }
}
