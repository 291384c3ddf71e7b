/*
 * Carries dpId, url, taskid and model as a Gson-mapped request body, plus three decoded string
 * constants shared through the companion object.
 */
package app.core.sync.remote.model.config

import app.util.codec.text.impl.ByteStringDecoder
import com.google.gson.annotations.SerializedName
import com.lorrinor.nativecodec.NativeStringDecoder

class AdRequest {

    @SerializedName(value = "dpId")
    var dpId = ""
    @SerializedName(value = "url")
    var url = ""
    @SerializedName(value = "taskid")
    var taskid = ""
    /**
     * Unlike the other fields, model starts from a decoded value instead of an empty string, and
     * Gson keeps that value when the key is absent.
     */
    @SerializedName(value = "model")
    var model: String = ByteStringDecoder.decode(byteArrayOf(), 150)

    companion object Companion {
        // The constants are decoded once, when the companion is first initialized, and @JvmField
        // exposes them to Java as static fields.
        @JvmField
        val DEFAULT_ENDPOINT: String = ByteStringDecoder.decode(byteArrayOf(), 94)
        @JvmField
        val DEFAULT_SOURCE: String = ByteStringDecoder.decode(byteArrayOf(), 75)
        @JvmField
        val DEFAULT_LABEL: String = NativeStringDecoder.decode(byteArrayOf(), 111)
    }
}
