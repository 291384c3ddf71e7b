/*
 * Gson fills these ad code ids and the SDK app id from matching JSON keys; each starts empty, so a
 * key absent from the JSON stays an empty string.
 */
package app.core.sync.remote.model.config

import com.google.gson.annotations.SerializedName

class AdCodeConfig {
    @SerializedName("interstitialCodeId")
    var interstitialCodeId: String = ""

    @SerializedName("preAdCodeId")
    var preAdCodeId: String = ""

    @SerializedName("excitingAdCodeId")
    var excitingAdCodeId: String = ""

    @SerializedName("bannerCodeId")
    var bannerCodeId: String = ""

    @SerializedName("minAdCodeId")
    var minAdCodeId: String = ""

    @SerializedName("sdkAppid")
    var sdkAppid: String = ""
}
