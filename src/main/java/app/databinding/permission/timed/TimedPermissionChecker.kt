package app.databinding.permission.timed

import kotlinx.coroutines.withTimeout

abstract class TimedPermissionChecker(val timeoutMillis: Long = 0L) {
    open val label: String = ""

    open val effectiveTimeoutMillis: Long get() = timeoutMillis

    /**
     * Runs [checkGranted], bounded by [effectiveTimeoutMillis] when it is positive.
     * A failure or timeout while waiting yields `false`.
     */
    open suspend fun checkPermission(): Result<Boolean> {
        val timeoutMillis = effectiveTimeoutMillis
        if (timeoutMillis <= 0L) {
            return checkGranted()
        }
        return try {
            withTimeout(timeoutMillis) {
                checkGranted()
            }
        } catch (e: Exception) {
            Result.success(false)
        }
    }

    abstract suspend fun checkGranted(): Result<Boolean>
}
