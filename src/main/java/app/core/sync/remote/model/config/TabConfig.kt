/*
 * Maps a JSON object with up to four tab entries, each of which stays null when its key is absent.
 * Each Tab carries SDK identifiers plus a type and a promotion id. Equality and hashing use four
 * of those fields, leaving out promoteId, while toString includes all five. The companion holds
 * six decoded strings, computed once, that this code does not read.
 */
package app.core.sync.remote.model.config

import app.util.codec.StringDecoder
import com.google.gson.annotations.SerializedName
import com.lorrinor.nativecodec.NativeStringDecoder

class TabConfig {

    companion object {
        @JvmField
        val stringSix: String = StringDecoder.decodeString(byteArrayOf(), 167)
        @JvmField
        val stringFive: String = NativeStringDecoder.decodeString(byteArrayOf(), 87)
        @JvmField
        val stringFour: String = StringDecoder.decodeString(byteArrayOf(), 131)
        @JvmField
        val stringThree: String = StringDecoder.decodeString(byteArrayOf(), 79)
        @JvmField
        val stringTwo: String = StringDecoder.decodeString(byteArrayOf(), 81)
        @JvmField
        val stringOne: String = NativeStringDecoder.decodeString(byteArrayOf(), 203)
    }
    @SerializedName("tab3")
    var thirdTab: Tab? = null

    @SerializedName("tab2")
    var secondTab: Tab? = null

    @SerializedName("tab1")
    var firstTab: Tab? = null
    @SerializedName("tab4")
    var fourthTab: Tab? = null

    /**
     * Every field has a default, so a Tab built from an object missing some keys still has
     * non-null strings.
     */
    class Tab() {

        @SerializedName("sdkCode")
        var sdkCode: String = ""

        @SerializedName("sdkAppid")
        var sdkAppId: String = ""

        @SerializedName("sdkType")
        var sdkType: String = ""

        @SerializedName("type")
        var type: String = ""
    /**
     * The key "promoteld" must match the payload exactly; this field is left out of equals and
     * hashCode, so tabs that differ only here compare equal.
     */
    @SerializedName("promoteld")
    var promoteId: String = ""

        override fun equals(other: Any?): Boolean {
            if (other is Tab) {
                return type == other.type && sdkType == other.sdkType && sdkAppId == other.sdkAppId && sdkCode == other.sdkCode
            }
            // other is not a Tab here, so Any.equals, which is identity, returns false.
            return super.equals(other)
        }

        /**
         * Uses the same four fields as equals so that equal tabs hash equally; if the field hashes
         * were 1, 2, 3 and 4, then 1*31+2=33, 33*31+3=1026, 1026*31+4=31810. Int overflow wraps
         * silently.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = result * 31 + sdkType.hashCode()
            result = result * 31 + sdkAppId.hashCode()
            result = result * 31 + sdkCode.hashCode()
            return result
        }

        override fun toString(): String {
            // Decoded separators are placed around the five field values in a fixed order; null is
            // impossible since every field is non-null.
            return StringDecoder.decodeString(byteArrayOf(), 47) + type + NativeStringDecoder.decodeString(byteArrayOf(), 54) + sdkType + StringDecoder.decodeString(byteArrayOf(), 110) + sdkAppId + NativeStringDecoder.decodeString(byteArrayOf(), 105) + sdkCode + StringDecoder.decodeString(byteArrayOf(), 172) + promoteId + StringDecoder.decodeString(byteArrayOf(), 50)
        }
    }
}
