/*
 * Provides an AppModule whose only active hook is initialize, which does nothing unless config is
 * true. It then sets up the wallpaper context, records two widget values from a ResourceProvider
 * into TouchTracker, and starts following the SdkController status. Each status change resets the
 * ConfigManager mode and, when ConfigManager is enabled, passes every entry to applyConfigList.
 * That method tracks mode values for label 0 only, taken from a JSON string array when one is set
 * and otherwise from a single string.
 */
package com.app.main.init

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.codec.StringDecoder
import sdk.codec.text.string.decode.TextDecoder
import sdk.config.remote.store.manager.ConfigManager
import sdk.core.controller.SdkController
import sdk.core.module.app.lifecycle.AppModule
import sdk.core.resource.ResourceProvider
import app.databinding3.WallpaperStatus
import sdk.core.tracking.context.touch.tracker.TouchTracker
import app.ui.main.core.Router
import app.files.MetaDataReader

class AppInitializer : AppModule {

    companion object {
        private val KEY = StringDecoder.decode(byteArrayOf(), 164)

        private fun applyConfigList(prefs: String, label: Int) {
            // Entries with any other label are skipped entirely.
            if (label == 0) {
                val arrJson = ConfigManager.instance.getString(StringDecoder.decode(byteArrayOf(), 28))
                // A non-empty array string such as ["a","b"] gives one track call per element, two
                // here, while "[]" gives none. Only an empty string falls back to the single-value
                // key.
                if (arrJson.length > 0) {
                    val type = object : TypeToken<List<String>>() {}.getType()
                    val list: List<String> = Gson().fromJson(arrJson, type)
                    for (v in list.toMutableList()) {
                        TouchTracker.track(WallpaperStatus.getContext(), TouchTracker.Key.mode, v)
                    }
                } else {
                    val single = ConfigManager.instance.getString(TextDecoder.decode(byteArrayOf(), 38))
                    if (single.length > 0) {
                        TouchTracker.track(WallpaperStatus.getContext(), TouchTracker.Key.mode, single)
                    }
                }
            }
        }

        /**
         * The emitted status value is not read, so every emission triggers the full reset and
         * reapply.
         */
        private fun onConfigChanged(value: Boolean?) {
            ConfigManager.instance.setMode(0)
            if (ConfigManager.instance.isEnabled()) {
                ConfigManager.instance.applyEach { prefs, label -> applyConfigList(prefs, label) }
            }
        }
    }

    override val priority: Int get() = 1

    override fun onAppCreate(app: Application) { }

    override fun onAppAttach(app: Application, base: Context, config: Boolean) { }

    override fun initialize(app: Application, config: Boolean) {
        // With config false, none of the setup below runs, including the status observer.
        if (!config) return

        // 1. Initialize the wallpaper context
        WallpaperStatus.initialize(app)

        // 2. Resolve resource provider via Router and bootstrap TouchTracker
        val provider = Router.get(TextDecoder.decode(byteArrayOf(), 53)) as ResourceProvider?
        if (provider != null) {
            val meta = MetaDataReader.loadMetaData(
                WallpaperStatus.getContext(),
                TextDecoder.decode(byteArrayOf(), 219),
                TextDecoder.decode(byteArrayOf(), 175)
            )
            // When the metadata lookup returns null, a fixed decoded default is recorded alongside
            // the widget value.
            val storedMode = meta ?: TextDecoder.decode(byteArrayOf(), 85)
            val v1 = provider.getWidgetCdValue()
            TouchTracker.record(TouchTracker.Key.mode, v1, storedMode)
            val v2 = provider.getWidgetLaunchAppValue()
            val storedChild = StringDecoder.decode(byteArrayOf(), 233)
            TouchTracker.record(TouchTracker.Key.childViews, v2, storedChild)
        }

        // 3. Observe SDK controller status
        SdkController.getInstanceLazy().getStatus().observeForever { res ->
            onConfigChanged(res)
        }
    }

    override fun onAppStart(app: Application, state: Int) { }

    override fun onAppStop(app: Application) { }
}
