/*
 * Holds five text fields describing a storage volume. Equality, hashing and the string form are
 * written out by hand over those same fields, in declaration order.
 */
package app.databinding.secondary.model

import app.util.codec.DecryptStringKt
import com.lorrinor.nativecodec.NativeStringDecoder

data class VolumeInfo(
    var name: String = "",
    var path: String = "",
    var totalSize: String = "",
    var freeSize: String = "",
    var usedSize: String = DecryptStringKt.decrypt(byteArrayOf(), 5)
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VolumeInfo) return false
        // Two instances are equal only when all five strings match.
        if (this.name != other.name) return false
        if (this.path != other.path) return false
        if (this.totalSize != other.totalSize) return false
        if (this.freeSize != other.freeSize) return false
        if (this.usedSize != other.usedSize) return false
        return true
    }

    /**
     * Combines the field hashes with multiplier 31, consistent with equals; every field is var, so
     * changing one after the object is placed in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + freeSize.hashCode()
        result = 31 * result + usedSize.hashCode()
        return result
    }

    override fun toString(): String {
        // Joins each field, in declaration order, between decoded separator strings and closes
        // with a parenthesis.
        return DecryptStringKt.decrypt(byteArrayOf(), 155) + name + NativeStringDecoder.decode(byteArrayOf(), 194) + path + NativeStringDecoder.decode(byteArrayOf(), 245) + totalSize + NativeStringDecoder.decode(byteArrayOf(), 204) + freeSize + NativeStringDecoder.decode(byteArrayOf(), 172) + usedSize + ")"
    }
}
