package com.app.core.work.retry

import com.lorrinor.nativecodec.NativeStringDecoder

abstract class BasePolicy : RetryPolicy {
    companion object {
        @JvmField
        val TAG_NAME: String = NativeStringDecoder.decodeString(byteArrayOf(), 210)
    }

    abstract override fun getTag(): String

    // isEnabled - default is enabled
    override val isEnabled: Boolean
        get() = true

    // element at a clamped index (an empty list still throws)
    fun <T> List<T>.getClamped(index: Int): T {
        val maxIndex: Int = size
        val clampedIndex: Int =
            if (index < 0) {
                0
            } else {
                if (index >= maxIndex) {
                    maxIndex - 1
                } else {
                    index
                }
            }
        return get(clampedIndex)
    }

    // onRunResult - default does nothing
    override fun onRunResult(
        success: Boolean,
    ) {
        // No-op by default
    }

    abstract override suspend fun shouldRetry(): Boolean

    abstract override fun getDelayMillis(attempt: Int): Long

    // getAttemptDelay - default returns 1
    override fun getAttemptDelay(
        attempt: Boolean,
    ): Int {
        return 1
    }
}
