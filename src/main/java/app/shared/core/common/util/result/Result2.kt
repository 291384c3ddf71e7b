/*
 * Models an operation's state as one of four subtypes, each fixing its loading, completed and
 * retryable flags and carrying an optional value; only Named carries a name, and hasValue is true
 * whenever the value is not null.
 */
package app.shared.core.common.util.result

sealed class Result2<T> private constructor(val value: T? = null, val name: String? = null) {
    open val hasValue get() = value != null
    abstract val isLoading: Boolean
    abstract val isCompleted: Boolean
    abstract val isRetryable: Boolean

    /**
     * Named is the only state that is retryable and neither loading nor completed; its value
     * defaults to null.
     */
    class Named<T>(name: String, value: T?= null) : Result2<T>(value, name) {
        override val isLoading = false
        override val isCompleted = false
        override val isRetryable = true
    }

    class Loading<T>(value: T?) : Result2<T>(value) {
        override val isLoading = true
        override val isCompleted = false
        override val isRetryable = false
    }

    class Success<T>(value: T?) : Result2<T>(value) {
        override val isLoading = false
        override val isCompleted = true
        override val isRetryable = false
    }

    class Failure<T>(value: T? = null) : Result2<T>(value) {
        override val isLoading = false
        override val isCompleted = true
        override val isRetryable = false
    }
}
