/*
 * Wraps the JPush and JScenarios SDKs as one provider. configure turns SDK data collection off.
 * init, which runs at most once, registers the scenario callback, starts JScenarios and turns
 * collection back on. getStatus reports the SDK name, whether init has run and, once it has, the
 * registration ID.
 */
package app.push.sdk.core.provider.jpush

import android.content.Context
import app.push.sdk.core.provider.common.AppLogger
import app.push.sdk.core.provider.common.PushSwitch
import app.push.sdk.core.provider.common.LogConfig
import app.push.sdk.core.provider.common.PushProvider
import app.util.codec.StringDecoder
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.scenarios.api.JScenarios
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

object PushManager : PushProvider {

    val logTag: String = StringDecoder.decodeString(byteArrayOf(), 142)

    @JvmStatic
    val sdkName: String = StringDecoder.decodeString(byteArrayOf(), 162)

    /**
     * Set at the start of init, so isInitialized reads true while the SDK calls are still running,
     * and also after one of them throws.
     */
    private val initFlag = AtomicBoolean(false)

    override fun getStatus(): Any {
        // Before init, the registration ID is reported as an empty string and is not queried.
        return if (!isInitialized()) {
            LogConfig(
                sdkName,
                false,
                ""
            )
        } else {
            LogConfig(sdkName, isInitialized(), JPushInterface.getRegistrationID(PushSwitch.appContext))
        }
    }

    override fun configure(context: Context) {
        JCollectionAuth.setAuth(context, false)
        AppLogger.info(logTag, StringDecoder.decodeString(byteArrayOf(), 102))
    }

    override fun init(context: Context) {
        if (isInitialized()) return
        // The compare-and-set lets only one of several racing callers continue. The check above
        // only returns early and never touches the flag.
        if (!initFlag.compareAndSet(false, true)) return

        JPushInterface.setDebugMode(PushSwitch.isEnabled)
        JScenarios.setCallBack(context, ScenarioEventCallback())

        JScenarios.init(context)

        // Enable SDK data collection once initialized
        JCollectionAuth.setAuth(context, true)

        AppLogger.info(logTag, NativeStringDecoder.decodeString(byteArrayOf(), 61))
        val registrationID: String = JPushInterface.getRegistrationID(context)
        AppLogger.info(
            logTag,
            NativeStringDecoder.decodeString(
                byteArrayOf(), 80
            ) + registrationID
        )
    }

    override fun isInitialized(): Boolean {
        return initFlag.get()
    }
}
