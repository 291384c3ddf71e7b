/*
 * Wraps a status code with an optional message and data; success always uses code 0 with a preset
 * message, while failure defaults to code -1 with no message or data.
 */
package app.util

import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 通用结果包装：状态码、消息与数据。
 */
data class Result2<T>(
    val code: Int,
    val message: String? = null,
    val data: T? = null
) {
    companion object Factory {
        const val SUCCESS_CODE: Int = 0
        const val ERROR_CODE: Int = -1

        fun <T> success(value: T): Result2<T> =
            Result2(
                SUCCESS_CODE,
                NativeStringDecoder.decodeString(byteArrayOf(), 168), value
            )

        fun <T> failure(code: Int = ERROR_CODE, message: String? = null): Result2<T> =
            Result2(code, message)
    }

    /**
     * Code, message and data are joined in that order, and nulls print as "null"; for example,
     * failure<Int>() shows -1, null, null.
     */
    override fun toString(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 143) + "$code" + NativeStringDecoder.decodeString(
            byteArrayOf(),
            195
        ) + "$message" + NativeStringDecoder.decodeString(
            byteArrayOf(),
            243
        ) + "$data)"
    }
}
