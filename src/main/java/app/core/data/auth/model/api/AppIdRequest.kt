/*
 * Gson request body that sends an optional app ID under the "appid" key.
 */
package app.core.data.auth.model.api

import com.google.gson.annotations.SerializedName

data class AppIdRequest(
    @SerializedName("appid")
    val appId: String?,
)
