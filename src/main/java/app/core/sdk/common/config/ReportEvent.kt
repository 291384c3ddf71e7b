/*
 * Holds one report event that Gson maps to short JSON keys, with string defaults taken from
 * decoded constants. Helpers check whether a counter equals its decoded constant and read the
 * action type as an integer.
 */
package app.core.sdk.common.config

import app.util.codec.decodeString
import com.google.gson.annotations.SerializedName
import com.lorrinor.nativecodec.NativeStringDecoder

data class ReportEvent(
    @SerializedName("atCtr") var atCounter: String? = null,
    @SerializedName("atTime") var atTime: Long = 0L,
    @SerializedName("reportCtr") var reportCounter: String? = NativeStringDecoder.decodeString(byteArrayOf(), 4),
    @SerializedName("actType") var actionType: String = decodeString(byteArrayOf(), 131),
    @SerializedName("sfCtr") var sfCounter: String? = decodeString(byteArrayOf(), 98),
    @SerializedName("scit") var scit: String? = NativeStringDecoder.decodeString(byteArrayOf(), 133)
) {
    /**
     * The constant is decoded afresh on every call and compared by content through Kotlin ==.
     */
    fun isReportCounterDefault(): Boolean {
        return reportCounter == NativeStringDecoder.decodeString(byteArrayOf(), 106)
    }

    // Returns 0 when actionType is not a number.
    fun getActionTypeInt(): Int {
        // "42" gives 42, while "3000000000" overflows Int and also gives 0.
        return try {
            actionType.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Like isReportCounterDefault, this compares by content against a constant decoded on each
     * call.
     */
    fun isAtCounterDefault(): Boolean {
        return atCounter == decodeString(byteArrayOf(), 195)
    }
}
