/*
 * Gson request body that pairs an optional app ID with a required code.
 */
package app.core.data.auth.model.api

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("appid")
    val appId: String?,
    @SerializedName("code")
    val code: String,
)
