/*
 * Contract shared by the hub and the concrete provider, plus a companion that hands out a single
 * process-wide hub.
 */
package app.push.sdk.core.provider.common

import android.content.Context
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlin.jvm.JvmStatic

interface PushProvider {

    fun getStatus(): Any

    fun configure(context: Context)

    fun init(context: Context)

    fun isInitialized(): Boolean

    companion object {
        val keyName: String = NativeStringDecoder.decodeString(
            byteArrayOf(), 167
        )

        /**
         * Resolved once, on the first read of instance. Kotlin's default lazy is synchronized, so
         * concurrent first reads get the same value.
         */
        private val hub: Lazy<PushHub> = lazy { ScenarioDispatcherHolder.getDispatcher() }

        @JvmStatic
        val instance: PushHub
            get() = hub.value
    }
}
