/*
 * A success carries the data and a null message. A failure from create or error carries null data
 * and the message; error only forwards to create.
 */
package app.sdk.core.base

/** Outcome of a load: the data when it succeeded, else a message saying why not. */
class Resource<T> private constructor(
    private val success: Boolean,
    val data: T?,
    val message: String?
) {
    fun isSuccess(): Boolean = success

    companion object Factory {
        @JvmStatic
        fun <T> success(data: T): Resource<T> = Resource(true, data, null)

        @JvmStatic
        fun <T> create(message: String?): Resource<T> = Resource(false, null, message)

        @JvmStatic
        fun <T> error(message: String?): Resource<T> = create(message)
    }
}
