/*
 * Holds a text and a channel string, mapped to JSON by Gson and passable between Android
 * components as a Parcelable.
 */
package app.model.channel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChannelMessage(
    @SerializedName("text") val text: String,
    @SerializedName("channel") val channel: String
) : Parcelable
