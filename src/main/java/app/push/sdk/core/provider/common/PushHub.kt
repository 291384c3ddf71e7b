/*
 * Fronts the push provider for the app. configure and init pass the application context to
 * PushSwitch and then to PushManager, and the status and initialization queries read from
 * PushManager. Events passed to dispatch are logged and then forwarded to the listeners held in
 * the registry.
 */
package app.push.sdk.core.provider.common

import android.app.Application
import android.content.Context
import app.push.sdk.core.provider.jpush.PushManager
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder

object PushHub : PushProvider {

    private val registry: CallbackRegistry = CallbackRegistry()
    /**
     * Bit flags that choose which providers init starts when debug mode is on. Bit 0x01 is
     * PushManager, and the default 0xFF includes it.
     */
    private var logMask = 0xFF

    fun setLogMask(mask: Int) {
        this.logMask = mask
    }

    fun setDebugMode(enabled: Boolean) {
        PushSwitch.setEnabled(enabled)
    }

    fun addListener(listener: CallbackListener): Boolean {
        return registry.addListener(listener)
    }

    fun removeListener(listener: CallbackListener): Boolean {
        return registry.removeListener(listener)
    }

    override fun getStatus(): Any {
        // Wrapped in a list so callers get one entry per provider. With debug on, each entry is
        // also logged.
        val statuses: List<Any> = listOf(PushManager.getStatus())
        if (PushSwitch.isEnabled) {
            for (status in statuses) {
                AppLogger.info(
                    NativeStringDecoder.decodeString(
                        byteArrayOf(), 162
                    ), StringDecoder.decodeString(byteArrayOf(), 231) + status
                )
            }
        }
        return statuses
    }

    override fun configure(context: Context) {
        // An Application is used as is; any other context is replaced by its application context
        // before it is passed on.
        val appContext: Context = if (context is Application) context else context.applicationContext
        PushSwitch.initialize(appContext)
        PushManager.configure(appContext)
    }

    fun dispatch(event: String, payload: String) {
        AppLogger.info(
            NativeStringDecoder.decodeString(
                byteArrayOf(), 186
            ),
            NativeStringDecoder.decodeString(
                byteArrayOf(), 77
            ) + event + NativeStringDecoder.decodeString(
                byteArrayOf(), 105
            ) + payload + "]"
        )
        registry.dispatch(event, payload)
    }

    override fun init(context: Context) {
        val appContext: Context = if (context is Application) context else context.applicationContext
        val state = PushSwitch
        state.initialize(appContext)

        // Example: with debug on and mask 0x02, 0x02 and 0x01 is 0, so PushManager is not started.
        // With debug off, PushManager.init is always called.
        if (state.isEnabled) {
            // In debug mode only the providers selected by `logMask` are initialized.
            if ((logMask and 0x01) != 0) {
                PushManager.init(appContext)
            }
            AppLogger.info(
                NativeStringDecoder.decodeString(
                    byteArrayOf(), 248
                ),
                NativeStringDecoder.decodeString(byteArrayOf(), 212) + logMask
            )
        } else {
            PushManager.init(appContext)
        }
    }

    override fun isInitialized(): Boolean {
        return PushManager.isInitialized()
    }
}
