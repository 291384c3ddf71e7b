/*
 * Does early app setup as a module hook. Once ready is true, it writes one debug log line,
 * registers activity and foreground tracking on the application, and then runs auto-size setup.
 * All other hooks are empty.
 */
package com.obnelia.core.startup

import android.app.Application
import android.content.Context
import app.log2.Logger2 as AdLog
import app.ui.module.entry.contract.AppModule
import app.config.autosize.ActivityTracker
import app.config.autosize.AutoSizeSetup
import app.core.runtime.lifecycle.tracking.ForegroundTracker
import app.util.codec.text.decode.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class AppStartupInitializer : AppModule {
    override fun onInit(application: Application, ready: Boolean) {
        // When ready is false, nothing in onInit runs.
        if (!ready) {
            return
        }

        AdLog.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 241), decodeString(byteArrayOf(), 145))

        // 注册Activity生命周期监听
        ActivityTracker.instance.register(application)
        ForegroundTracker.instance.register(application)
        // This runs only after both trackers have been registered.
        AutoSizeSetup.setup()
    }

    /**
     * The priority is 1, the same value ProcessStartupInitializer returns.
     */
    override fun getPriority(): Int = 1

    override fun onAttach(application: Application, base: Context, ready: Boolean) {}

    override fun onPrepare(application: Application) {}

    override fun onTrimMemory(application: Application, level: Int) {}

    override fun onStop(application: Application) {}

}
