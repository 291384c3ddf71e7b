/*
 * Holds two strings as an immutable value with field-wise equality, built only through the of
 * factory.
 */
package app.appinfo

import app.util.codec.decodeString
import app.util.codec.StringDecoder

class StringPair private constructor(
    val first: String,
    val second: String
) {
    override fun equals(other: Any?): Boolean {
        if (other !is StringPair) return false
        return first == other.first && second == other.second
    }

    /**
     * Equal pairs give equal hashes; for first "a" and second "b" this is 97 * 31 + 98 = 3105.
     */
    override fun hashCode(): Int = first.hashCode() * 31 + second.hashCode()

    override fun toString(): String =
        decodeString(byteArrayOf(), 182) + first + StringDecoder.decode(byteArrayOf(-54, -16), 62) + second

    companion object {
        @JvmStatic
        fun of(first: String, second: String): StringPair = StringPair(first, second)
    }
}
