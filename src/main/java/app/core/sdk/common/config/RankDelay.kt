/*
 * Holds one rank range and its delay, both as text, filled by Gson through the SerializedName
 * fields. getRank and getRank2 both return rank, and getDelay and getDelay2 both return delay.
 * RateLimitConfig parses these strings into numbers.
 */
package app.core.sdk.common.config

import com.google.gson.annotations.SerializedName
import com.lorrinor.nativecodec.NativeStringDecoder

data class RankDelay(

    @SerializedName("rank")
    private val rank: String,

    @SerializedName("delay")
    private val delay: String
) {

    fun getRank(): String = rank

    fun getDelay2(): String = delay

    fun getDelay(): String = delay

    fun getRank2(): String = rank

    /**
     * Two instances are equal only when both rank and delay match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankDelay) return false
        if (rank != other.rank) return false
        if (delay != other.delay) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with the usual 31 multiplier, so equal objects hash alike.
        var result = rank.hashCode()
        result = 31 * result + delay.hashCode()
        return result
    }

    override fun toString(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 240) + rank + NativeStringDecoder.decodeString(byteArrayOf(), 117) + delay + ")"
    }
}
