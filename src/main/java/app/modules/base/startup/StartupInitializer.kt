/*
 * Registers an MMKV-backed store as the app's key-value storage when the module attaches, in the
 * main process only; the other lifecycle hooks do nothing.
 */
package app.modules.base.startup

import android.app.Application
import android.content.Context
import app.core.common.init.api.InitPriority
import app.common.core.util.prefs.KeyValueStore
import app.ui.module.entry.contract.AppModule
import com.tencent.mmkv.MMKV

class StartupInitializer : AppModule {
    override fun getPriority(): Int = InitPriority.defaultPriority()

    override fun onAttach(application: Application, context: Context, isMainProcess: Boolean) {
        if (!isMainProcess) return

        val mmkvPath = MMKV.getRootDir()
        // A null or empty root directory is treated as MMKV not yet initialized, so initialize is
        // skipped if another component already set it up.
        if (mmkvPath.isNullOrEmpty()) {
            MMKV.initialize(application)
        }

        KeyValueStore.register(MmkvStore())
    }

    override fun onPrepare(application: Application) {}

    override fun onTrimMemory(application: Application, level: Int) {}

    override fun onStop(application: Application) {}

    override fun onInit(application: Application, ready: Boolean) {}
}
