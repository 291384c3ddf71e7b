/*
 * Exposes one process-wide AdTracker that forwards each TrackReporter call to the reporter from
 * its LazySingleton base's getOrCreate, and create names LogSender as that reporter.
 */
package app.sdk.core.api.track

import app.lib.common.lazy.LazySingleton
import com.lorrinor.nativecodec.NativeStringDecoder

class AdTracker : LazySingleton<TrackReporter>(), TrackReporter {
    companion object {
        @JvmStatic
        fun getInstance(): AdTracker {
            return lazyInstance
        }

        /**
         * Kotlin's default lazy is synchronized, so the first call to getInstance builds the
         * AdTracker and concurrent callers share that one instance.
         */
        private val lazyInstance: AdTracker by lazy { AdTracker() }

        @JvmField
        val TAG: String = NativeStringDecoder.decodeString(byteArrayOf(), 139)
    }

    override fun reportEvent(event: String, params: Map<String, String>) {
        getOrCreate().reportEvent(event, params)
    }

    override fun reportWarning(time: Int) {
        getOrCreate().reportWarning(time)
    }

    override fun reportError(code: Int) {
        getOrCreate().reportError(code)
    }

    override fun reportCount(count: Int) {
        getOrCreate().reportCount(count)
    }

    override fun create(): TrackReporter {
        return LogSender()
    }

    override fun send(s: String) {
        getOrCreate().send(s)
    }


}
