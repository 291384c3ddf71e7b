package app.modules.base.startup

import android.app.Application
import android.content.Context
import app.core.common.AppHolders.AppContextHolder
import app.core.common.init.api.InitPriority
import app.core.common.init.api.Initializer
import app.config.autosize.Logger2
import com.tencent.mmkv.MMKV

class StartupInitializer : Initializer {
    override val priority: Int get() = InitPriority.defaultPriority()

    override fun onAttach(application: Application, context: Context, isMainProcess: Boolean) {
        if (!isMainProcess) return

        val mmkvPath = MMKV.getRootDir()
        if (mmkvPath.isNullOrEmpty()) {
            val appContext = AppContextHolder.instance.context
            MMKV.initialize(appContext)
        }

        Logger2.Registry.instance.register(MmkvStore())
    }

    override fun onCreate(application: Application) {}

    override fun onTrimMemory(application: Application, level: Int) {}

    override fun onForeground(application: Application) {}

    override fun onStartup(application: Application, isNewInstall: Boolean) {}
}
