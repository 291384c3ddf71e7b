/*
 * Gson fills the three fields from a server answer, while success and failure build answers
 * locally; create is just failure.
 */
package app.core.data.remote.api.app

/** A server answer: its code (200 is success), message and data. */
class ApiResponse<T> {
    var code: Int = 0

    var message: String? = null

    var data: T? = null

    val isSuccess: Boolean
        get() = code == 200

    companion object {
        @JvmStatic
        fun <T> success(data: T): ApiResponse<T> = ApiResponse<T>().also {
            it.code = 200
            it.data = data
        }

        /**
         * failure leaves code at 0, so isSuccess is false and data stays null.
         */
        @JvmStatic
        fun <T> failure(message: String): ApiResponse<T> = ApiResponse<T>().also { it.message = message }

        @JvmStatic
        fun <T> create(message: String): ApiResponse<T> = failure(message)
    }
}
