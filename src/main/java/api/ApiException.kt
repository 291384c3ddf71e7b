package api

/** A server call that answered with an error code. */
class ApiException(val errorCode: Int, message: String? = null) : RuntimeException(message)
