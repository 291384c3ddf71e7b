/*
 * An IllegalStateException that also carries a numeric code and detail text.
 */
package app.core.sdk.common.config

class CodedException(
    message: String?,
    val code: Int,
    val detail: String
) : IllegalStateException(message)
