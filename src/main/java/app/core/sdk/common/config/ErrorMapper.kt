/*
 * Turns failures and plain values into single-entry string maps. The key and most values come from
 * NativeStringDecoder or decodeString at the point of use. fromThrowable picks its entry from the
 * runtime type of the throwable. fromString and fromInt each wrap a caller value under one fixed
 * decoded key. Every call builds a new ArrayMap, so callers get their own map.
 */
package app.core.sdk.common.config

import android.net.ParseException
import androidx.collection.arrayMapOf
import api.ApiException
import app.util.codec.text.decode.decodeString
import com.google.gson.JsonParseException
import com.lorrinor.nativecodec.NativeStringDecoder
import java.net.ConnectException
import java.net.UnknownHostException
import org.json.JSONException

object ErrorMapper {

    @JvmField
    val constKeyA = decodeString(byteArrayOf(), 189)

    @JvmField
    val constKeyB = NativeStringDecoder.decodeString(byteArrayOf(), 89)

    @JvmField
    val constKeyC = NativeStringDecoder.decodeString(byteArrayOf(), 198)

    @JvmField
    val constKeyD = decodeString(byteArrayOf(), 60)

    private val constKeyE = decodeString(byteArrayOf(), 252)

    private val constKeyF = NativeStringDecoder.decodeString(byteArrayOf(), 47)

    private val constKeyG = NativeStringDecoder.decodeString(byteArrayOf(), 102)

    @JvmStatic
    fun fromThrowable(throwable: Throwable): Map<String, String> = when (throwable) {

        is ApiException -> {

            arrayMapOf<String, String>(decodeString(byteArrayOf(), 246) to throwable.errorCode.toString())
        }

        is JsonParseException -> {

            arrayMapOf<String, String>(decodeString(byteArrayOf(), 59) to decodeString(byteArrayOf(), 168))
        }
        is JSONException -> {

            arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 84) to NativeStringDecoder.decodeString(byteArrayOf(), 52))
        }
        is ParseException -> {

            arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 178) to NativeStringDecoder.decodeString(byteArrayOf(), 227))
        }
        is ConnectException -> {

            arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 80) to decodeString(byteArrayOf(), 122))
        }
        is UnknownHostException -> {

            arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 249) to decodeString(byteArrayOf(), 254))
        }
        is CodedException -> {

            // The code is appended to a decoded prefix, so code 7 adds "7" to the end of that
            // prefix.
            arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 135) to (decodeString(byteArrayOf(), 96) + throwable.code))
        }
        else -> {

            arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 159) to decodeString(byteArrayOf(), 180))
        }
    }

    @JvmStatic
    fun fromString(message: String): Map<String, String> = arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 50) to message)

    @JvmStatic
    fun fromInt(message: Int): Map<String, String> = arrayMapOf<String, String>(NativeStringDecoder.decodeString(byteArrayOf(), 34) to message.toString())
}
