package app.sdk.core.base

/** A loaded value, or the message of why it is missing. */
class Resource<T>(val data: T?, val message: String? = null)
