/*
 * Wires this application's startup to an inner delegate that the base class gets from
 * createInitializer. The delegate supplies a route handler, a tag, a process name, hook settings
 * and an app-info provider. It also handles a session check. There it first copies two remote
 * values into static fields, then calls the base handling. Only for sessions not taken from
 * storage does it go on: it sends one of two messages depending on the live wallpaper state,
 * starts activity tracking and configures the shared network settings.
 */
package com.lorrinor.app

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.assets.crypt.DeviceInfoUtils
import app.config2.SplashConfig
import app.databinding.mapper.activity.ActivityTracker as AppActivityTracker
import app.databinding.full.DeepLinkHandler
import app.core.sdk.ad.manager.NetConfig
import app.databinding3.WallpaperStatus
import app.core.callback.AppInitializer
import app.core.callback.BaseApplication
import app.log2.Logger2 as AdLog
import app.scenarios.config.ScenarioConfig
import app.module.common.service.route.ContextBinding
import app.module.common.service.route.HookConfig
import app.module.common.service.route.Size2
import app.module.common.service.data.IntentHandler
import app.core.runtime.lifecycle.tracking.BaseApplication as BaseAppDelegate
import app.feature.common.provider.AppInfoProvider
import app.feature.cache.common.CacheMarkerManager
import app.feature.cache.common.MessageBridge
import app.sdk.core.service.info.AppInfoHolder
import app.strings.KeyGroupC
import app.files.ProcessNameReader
import text.wrapper.TextWrapper
import app.util.codec.strings.decode.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder

class MainApplication : BaseApplication() {

    /**
     * Inner so its overrides can use the enclosing MainApplication, through this@MainApplication,
     * as the Context for meta-data reads, the wallpaper check and tracker setup.
     */
    inner class ApplicationDelegate(
        application: Application
    ) : BaseAppDelegate(application) {

        override fun attachBaseContext(base: Context?) {
            super.attachBaseContext(base)
        }

        /**
         * Writes a stack log entry, then returns a new DeepLinkHandler on every call.
         */
        override fun getRouteInfo(): IntentHandler {
            AdLog.logStackText(StringCodec.decodeString(byteArrayOf(), 186))
            return DeepLinkHandler()
        }

        override val appTag: String get() =
            StringCodec.decodeString(byteArrayOf(), 194)

        /**
         * Tries the running process name first. Only if that is empty does it fall back to two
         * meta-data lookups, the second key being passed through TextWrapper.resolve. Whatever the
         * last lookup yields is returned unchanged.
         */
        override val processName: String get() {
            var processName = ProcessNameReader.currentProcessName
            if (processName.isEmpty()) {
                // Fall back to the process name declared in the manifest meta-data
                processName = DeviceInfoUtils.getMetaDataValue(
                    this@MainApplication, NativeStringDecoder.decodeString(byteArrayOf(), 114))
                // The second meta-data key is consulted only when the first lookup gives null or
                // an empty string.
                if (TextUtils.isEmpty(processName)) {
                    processName = DeviceInfoUtils.getMetaDataValue(
                        this@MainApplication,
                        TextWrapper.resolve(StringCodec.decodeString(byteArrayOf(), 142)))
                }
            }
            return processName
        }

        override fun createSettings(): HookConfig {
            // A fresh HookConfig is built on each call, bound to the application through
            // ContextBinding.
            return HookConfig(
                false,
                Size2(1, 1),
                { Unit::class.java },
                primary = false,
                nameSupplier = ContextBinding(application)
            )
        }

        override fun createAppInfoProvider(): AppInfoProvider {
            return AppInfoHolder.holder.builder()
                .build()
        }

        override fun onSessionCheck(
            token: String,
            fromStorage: Boolean
        ) {
            // Both remote values are stored before super.onSessionCheck runs, so the base handling
            // and anything it triggers already see them.
            ScenarioConfig.setting18 = SplashConfig.getInstance().getRemoteValue(
                StringCodec.decodeString(byteArrayOf(), 9))

            KeyGroupC.keyValue = SplashConfig.getInstance().getRemoteValue(
                NativeStringDecoder.decodeString(byteArrayOf(), 182))

            super.onSessionCheck(token, fromStorage)

            // Everything below runs only for sessions that did not come from storage.
            if (!fromStorage) {
                // Exactly one of two messages is sent, chosen by whether a live wallpaper is
                // currently active for this app context.
                if (WallpaperStatus.isLiveWallpaperActive(this@MainApplication)) {
                    MessageBridge.instance.send(
                        StringCodec.decodeString(byteArrayOf(), 223)
                    )
                } else {
                    MessageBridge.instance.send(
                        StringCodec.decodeString(byteArrayOf(), 151)
                    )
                }
                AppActivityTracker.init(false, this@MainApplication)
                // Debug mode follows the cache flag. Four include URLs are added, and redirects
                // and retry are enabled. Two named timeouts are set, to 10000 and 40000.
                NetConfig.instance.debug(CacheMarkerManager.isCacheEnabled)
                    .followRedirects(true)
                    .addIncludeUrl(NativeStringDecoder.decodeString(byteArrayOf(), 210))
                    .addIncludeUrl(StringCodec.decodeString(byteArrayOf(), 130))
                    .addIncludeUrl(StringCodec.decodeString(byteArrayOf(), 197))
                    .addIncludeUrl(NativeStringDecoder.decodeString(byteArrayOf(), 32))
                    .retryOnFailure(true)
                    .setTimeout(StringCodec.decodeString(byteArrayOf(), 91), 10000L)
                    .setTimeout(NativeStringDecoder.decodeString(byteArrayOf(), 9), 40000L)
            }
        }
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun createInitializer(): AppInitializer {
        // Each call hands the base class a new delegate bound to this application.
        return ApplicationDelegate(this)
    }
}
