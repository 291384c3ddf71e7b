/*
 * Holds ad style and interval settings read by Gson; the field initializers act as defaults for
 * keys the JSON omits, and both intervals stay strings for callers to parse.
 */
package app.core.sync.remote.model.config

import app.util.codec.text.impl.ByteStringDecoder
import com.google.gson.annotations.SerializedName

class AdSettings {

    @SerializedName(value = "highAdStyle")
    var highAdStyle: List<AdStyleData.AdStyle>? = null

    @SerializedName(value = "minInterval")
    var minInterval: String? = ByteStringDecoder.decode(byteArrayOf(), 97)

    @SerializedName(value = "maxInterval")
    var maxInterval: String? = ""

    @SerializedName(value = "highAdFas")
    var highAdFas: String = ByteStringDecoder.decode(byteArrayOf(), 232)
}
