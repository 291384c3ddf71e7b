/*
 * Maps remote JSON keys to fields through Gson's SerializedName names. Each is* check compares one
 * string field with a constant built at runtime by a codec call, so a flag is on only on an exact,
 * case-sensitive match. maxPerSdk is the one numeric field and defaults to 28.
 */
package app.data.remote.config.model

import app.util.text.codec.internal.StringCodec
import com.common.text.codec.TextDecoder
import com.google.gson.annotations.SerializedName

/** Remote switches; most flags are strings compared against decoded constants. */
data class RemoteSwitches(
    @SerializedName("showPrivacy")
    var privacyVisible: String? = StringCodec.decode(byteArrayOf(), 143),

    @SerializedName("showWallpaper")
    var wallpaperVisible: String? = StringCodec.decode(byteArrayOf(), 229),

    @SerializedName("showPermission")
    var permissionVisible: String? = StringCodec.decode(byteArrayOf(), 202),

    @SerializedName("a")
    var valueA: String? = StringCodec.decode(byteArrayOf(), 213),

    @SerializedName("b")
    var valueB: String? = TextDecoder.decode(byteArrayOf(), 234),

    @SerializedName("permissionCtr")
    var permissionCounter: String = StringCodec.decode(byteArrayOf(), 37),

    @SerializedName("permissionTimeoutInit")
    var permissionTimeout: String? = null,

    @SerializedName("maxPerSdk")
    var maxPerSdk: Int = 28,

    @SerializedName("showWidget")
    var widgetVisible: String? = TextDecoder.decode(byteArrayOf(), 157),

    @SerializedName("nqdt")
    var nqdt: String? = StringCodec.decode(byteArrayOf(), 207)
) {
    /**
     * Kotlin's == on strings calls equals, so a null valueA gives false instead of throwing.
     */
    fun isValueAFlag(): Boolean = valueA == StringCodec.decode(byteArrayOf(), 147)

    /**
     * The constant is rebuilt on every call, as are those in the checks below.
     */
    fun isPrivacyOn(): Boolean = this.privacyVisible == TextDecoder.decode(byteArrayOf(), 85)

    /**
     * Follows the same exact-match rule; permissionCounter and permissionTimeout play no part in
     * this check.
     */
    fun isPermissionOn(): Boolean = this.permissionVisible == StringCodec.decode(byteArrayOf(), 103)

    fun isWallpaperOn(): Boolean = wallpaperVisible == TextDecoder.decode(byteArrayOf(), 94)

    // Only some of the fields appear in the text form.
    override fun toString(): String =
        TextDecoder.decode(byteArrayOf(), 131) + privacyVisible +
            StringCodec.decode(byteArrayOf(), 171) + wallpaperVisible +
            TextDecoder.decode(byteArrayOf(), 97) + permissionVisible +
            StringCodec.decode(byteArrayOf(), 168) + valueA +
            StringCodec.decode(byteArrayOf(), 237) + nqdt + ")"
}
