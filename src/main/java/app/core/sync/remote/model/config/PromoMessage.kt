/*
 * Holds one promotional message mapped from JSON by Gson and is Serializable so it can be passed
 * whole. Most text fields are nullable, and each has a getter that returns a non-null value: an
 * empty string for the display texts, or a decoded default for the loading and finish messages.
 * Shared decoded constants sit in the companion.
 */
package app.core.sync.remote.model.config

import app.base.app.common.constants.source.ConstantsSource
import com.google.gson.annotations.SerializedName
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.Serializable

class PromoMessage : Serializable {

    @SerializedName("msgId")
    var msgId: String = ""
    @SerializedName("msgType")
    var msgType: String = ""
    @SerializedName("icon1")
    var icon1: String? = ""
    @SerializedName("text1")
    var text1: String? = ""
    @SerializedName("icon2")
    var icon2: String? = ""
    @SerializedName("text2")
    var text2: String? = ""
    @SerializedName("btnText")
    var btnText: String? = ""
    @SerializedName("loadingMsg")
    var loadingMsg: String? = null
    /**
     * The JSON key is spelled "finshMsg"; it must match the payload exactly, or the field stays
     * null and the getter's default is used.
     */
    @SerializedName("finshMsg")
    var finishMsg: String? = null
    /**
     * Decoded at construction; Gson overwrites it only when the payload carries this key.
     */
    @SerializedName("per")
    var per: String = NativeStringDecoder.decodeString(byteArrayOf(), 231)

    fun getText1OrDefault(): String {
        return text1?:""
    }

    fun getIcon2OrDefault(): String {
        return icon2?:""
    }

    fun getText2OrDefault(): String {
        return text2?:""
    }

    /**
     * Only null falls back to the decoded default; an empty string from the payload is returned as
     * is.
     */
    fun getFinishMsgOrDefault(): String {
        return finishMsg?:NativeStringDecoder.decodeString(byteArrayOf(), 169)
    }


    fun getLoadingMsgOrDefault(): String {
        return loadingMsg?:NativeStringDecoder.decodeString(byteArrayOf(), 62)
    }

    companion object {
        @JvmField
        val subtitle: String = NativeStringDecoder.decodeString(byteArrayOf(), 224)
        @JvmStatic
        val sharedDefault: String = ConstantsSource.defaultString()
    }

    fun getIcon1OrDefault(): String {
        return icon1?:""
    }

    fun getBtnTextOrDefault(): String {
        return btnText?:""
    }
}
