// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.util.codec.string.runtime

fun decodeString(data: ByteArray, index: Int): String = "app.util.codec.string.runtime.decodeString#$index"
