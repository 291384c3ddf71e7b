// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.util.codec.strings.runtime

object Opaque {
    @JvmStatic
    fun decodeString(data: ByteArray, index: Int): String = "com.util.codec.strings.runtime.Opaque#$index"
}
