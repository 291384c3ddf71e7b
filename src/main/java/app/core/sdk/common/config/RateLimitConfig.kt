/*
 * Gson-bound rate-limit settings whose fields all stay null when absent from the JSON. The raw
 * strings are parsed only when the accessors are called. getDelayMap turns the RankDelay list into
 * numeric range keys with their delays.
 */
package app.core.sdk.common.config

import com.google.gson.annotations.SerializedName
import com.lorrinor.nativecodec.NativeStringDecoder

class RateLimitConfig {

    @SerializedName("delayRank")
    var delayRanks: List<RankDelay>? = null

    @SerializedName("queryInvTime")
    var queryInvTime: String? = null

    @SerializedName("enable")
    var enable: String? = null

    @SerializedName("ruleOutList")
    var ruleOutList: List<String>? = null

    /**
     * Falls back to 30 when the value is null or not a whole number, so "45" gives 45 and "abc"
     * gives 30.
     */
    fun queryInvTimeSeconds(): Long = queryInvTime?.toLongOrNull() ?: 30L

    // Maps each (begin, end) rank range to its delay; entries that do not split into two parts are skipped.
    fun getDelayMap(): HashMap<Pair<Long, Long>, Long> {
        val map = HashMap<Pair<Long, Long>, Long>()
        delayRanks?.forEach {
            val ranks = it.getRank().split(NativeStringDecoder.decodeString(byteArrayOf(-84), 28))
            if (ranks.isNotEmpty() && ranks.size == 2) {
                // An unparseable bound becomes 0, so "x" and "10" give the key (0, 10).
                val begin = ranks[0].toLongOrNull() ?: 0L
                val end = ranks[1].toLongOrNull() ?: 0L
                val duration = it.getDelay2().toLongOrNull() ?: 0L
                // When two entries share the same range, the later one replaces the earlier.
                map[Pair(begin, end)] = duration
            }
        }
        return map
    }
}
